/*
 * Builds a contact's detail screen straight from the contacts and call log providers. onCreate
 * resolves the contact id from the intent and wires the buttons, then loadContactDetails reads the
 * contact with readContact, picks the shown number, rebuilds the call list with refreshCallLog and
 * runs DispatchRunnable. readContact also refills actions as a side effect, which the apps button
 * reads. chosenNumber survives reloads as long as it still belongs to the contact.
 */
package com.zenvovo.phoneapp.modules.dialer.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog.Calls
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.telephony.PhoneNumberUtils
import android.text.format.DateUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import app.callbacks2.MultiTargetListener
import app.calls.ShortcutClickListener
import app.dialer.callbacks.DeferredAction
import app.dialer.callbacks.MultiClickListener
import app.dialer.handlers.MessageDialogBuilder
import app.dispatch.DispatchRunnable
import contact.actions.ActionRunnable
import app.calls.CallLogEntry
import app.contacts.PhoneNumber
import app.dialer.handlers.CallDialogBuilder
import app.dialer.handlers.ContactDetailRunnable
import app.utils.setVisible
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.viewmodels.ChangeLogViewModel
import contacts.ContactAction
import contacts.ContactBatch
import databinding.ActivityContactDetailBinding
import dialogs.AlertDialogBuilder
import models.Contact
import utils.ActivityUtils
import utils.showToast
import java.util.Locale

/**
 * A contact: its numbers (one chosen, one the default), message, its apps' actions, block, and its calls, each of
 * which can be deleted. Opened with the extra CONTACT_ID (the contact's id, as a number or a string), or NUMBER (a
 * phone number, whose contact is looked up).
 */
class ContactDetailActivity : ActivityHost() {

    lateinit var binding: ActivityContactDetailBinding

    var contact: Contact? = null

    var chosenNumber: PhoneNumber? = null

    /**
     * Replaced on every readContact; when empty, the apps button only shows a toast.
     */
    var actions = ArrayList<ContactAction>()

    /**
     * Kept as the Lazy delegate itself, so the view model is created on the first read of value.
     */
    val changeLogViewModel: Lazy<ChangeLogViewModel> = viewModels()

    /**
     * Created on first use, which is already in onCreate when only the NUMBER extra is given.
     */
    private val contactsHelper by lazy { ContactBatch(this) }

    private var contactId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // get and toString accept the id as a Long, Int or String; an unparsable CONTACT_ID falls
        // through to the NUMBER lookup, and if both fail contactId stays null.
        contactId = intent.extras?.get("CONTACT_ID")?.toString()?.toLongOrNull()
            ?: intent.getStringExtra("NUMBER")?.let { contactsHelper.contactIdOf(it) }?.toLongOrNull()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MultiTargetListener(this, 1))
        binding.chooseNumber.setOnClickListener(ShortcutClickListener(this, 1))
        binding.message.setOnClickListener(MultiClickListener(this, 1))
        binding.apps.setOnClickListener {
            // post queues ActionRunnable on the view's message queue, so it runs after this click
            // returns.
            if (actions.isEmpty()) showToast(getString(R.string.no_apps_found))
            else binding.root.post(ActionRunnable(0, this, actions))
        }
        binding.block.setOnClickListener {
            // Does nothing until a contact with a name has loaded.
            val name = contact?.displayName ?: return@setOnClickListener
            val builder = AlertDialogBuilder(this, R.style.Dialog_1)
            MessageDialogBuilder(this, getString(R.string.block_contact_msg, name)).invoke(builder)
            builder.show()
        }
        loadContactDetails()
    }

    fun loadContactDetails() {
        contact = contactId?.let { readContact(it) }
        // No contact (no id, or no data rows): DeferredAction with 3 runs and the screen stays
        // unfilled; the empty let only makes the return Unit.
        val contact = contact ?: return DeferredAction(this, 3).invoke().let { }
        // The chosen number is kept across reloads while it is still among the contact's numbers;
        // otherwise the super-primary number, then the first, then null. Example: numbers A and B
        // with B marked default and no choice yet gives B.
        if (chosenNumber !in contact.phoneNumbers) {
            chosenNumber = contact.phoneNumbers.firstOrNull { it.isDefault } ?: contact.phoneNumbers.firstOrNull()
        }
        binding.name.text = contact.displayName
        binding.number.text = chosenNumber?.formattedNumber
        refreshCallLog()
        DispatchRunnable(this, 2).run()
    }

    private fun readContact(id: Long): Contact? {
        var name: String? = null
        val numbers = ArrayList<PhoneNumber>()
        val actions = ArrayList<ContactAction>()
        // Column order matters: the cursor is read by index 0 to 6 below.
        val columns = arrayOf(Data._ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.IS_SUPER_PRIMARY)
        // One query returns every data row of the contact, of every MIME type.
        contentResolver.query(Data.CONTENT_URI, columns, "${Data.CONTACT_ID} = ?", arrayOf(id.toString()), null)?.use {
            while (it.moveToNext()) {
                // The display name repeats on every row, so the last one read wins; with no rows
                // it stays null, which makes the contact null.
                name = it.getString(1)
                val mimeType = it.getString(2)
                val data = it.getString(3) ?: ""
                if (mimeType == Phone.CONTENT_ITEM_TYPE) {
                    // DATA2 is the phone type code and DATA3 the custom label, used when the type
                    // is custom.
                    val type = Phone.getTypeLabel(resources, it.getInt(4), it.getString(5)).toString()
                    // Formatted for the device's country; formatNumber returns null when it cannot
                    // format, and then the raw number is shown.
                    val formatted = PhoneNumberUtils.formatNumber(data, Locale.getDefault().country) ?: data
                    numbers += PhoneNumber(data, formatted, type, it.getInt(6) != 0)
                } else if (mimeType.startsWith("vnd.android.cursor.item/vnd.")) {
                    // Rows of other apps' custom MIME types become actions, labelled by DATA3 or
                    // else DATA1.
                    actions += ContactAction(it.getLong(0), mimeType, it.getString(5) ?: data)
                }
            }
        }
        this.actions = actions
        // The contact's main number is its first phone number, and the id is narrowed to Int.
        return name?.let { Contact(id.toInt(), it, numbers.firstOrNull()?.number, null, numbers) }
    }

    fun refreshCallLog() {
        // With no contact the list is empty, so no call can match.
        val numbers = contact?.phoneNumbers.orEmpty()
        val calls = ArrayList<CallLogEntry>()
        val columns = arrayOf(Calls._ID, Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION)
        // Every call log row is read newest first and matched in memory with
        // PhoneNumberUtils.compare, which tolerates formatting differences between stored numbers;
        // the order carries over to the rows.
        contentResolver.query(Calls.CONTENT_URI, columns, null, null, "${Calls.DATE} DESC")?.use {
            while (it.moveToNext()) {
                // Rows without a number are skipped.
                val number = it.getString(1) ?: continue
                if (numbers.any { n -> PhoneNumberUtils.compare(n.number, number) }) {
                    calls += CallLogEntry(it.getLong(0), number, it.getInt(2), it.getLong(3), it.getLong(4))
                }
            }
        }
        val types = resources.getStringArray(R.array.detail_call_types)
        // Rows are rebuilt from scratch, so calling this again after a deletion shows the current
        // log.
        binding.callLog.removeAllViews()
        for (call in calls) {
            val row = layoutInflater.inflate(R.layout.item_call_log_entry, binding.callLog, false)
            // Type codes start at 1, so type 1 reads detail_call_types[0] and an unknown type
            // shows an empty label; the duration is in seconds, so 125 shows as 02:05.
            row.findViewById<TextView>(R.id.call_info).text = getString(
                R.string.detail_call_info, types.getOrElse(call.type - 1) { "" }, call.number,
                ActivityUtils.formatDate(this, call.date), DateUtils.formatElapsedTime(call.duration)
            )
            // Each row's delete opens a dialog built for that row's call.
            row.findViewById<android.view.View>(R.id.delete).setOnClickListener {
                val builder = AlertDialogBuilder(this, R.style.Dialog_1)
                CallDialogBuilder(this, call).invoke(builder)
                builder.show()
            }
            binding.callLog.addView(row)
        }
        // The empty-state text shows only when no call matched.
        binding.noCalls.setVisible(calls.isEmpty())
    }

    fun chooseNumber(number: PhoneNumber) {
        chosenNumber = number
        // Only the shown number changes; the call list still covers all of the contact's numbers.
        binding.number.text = number.formattedNumber
    }

    fun reloadContact() {
        // Posted, so the reload runs after the current event finishes.
        binding.root.post(ContactDetailRunnable(this))
    }

    fun getContactBatch() = contactsHelper

    fun onMessageClick() {
        // Without a chosen number nothing happens.
        val number = chosenNumber?.number ?: return
        // ACTION_SENDTO with an smsto URI addresses a message to that number.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)))
    }

    fun finishSafely() {
        // Guards against finishing twice or after the activity is destroyed.
        if (!isFinishing && !isDestroyed) finish()
    }
}
