/*
 * Edits the speed-dial slots stored in the prefs. Before the contact picker runs, selectedSeries
 * must be set to the slot being edited. A picked contact's phone numbers are queried: one number
 * is saved at once, while several open a chooser built by AlertDialogInitializer. saveSpeedDial
 * rewrites the whole JSON list and resubmits it to the adapter.
 */
package com.zenvovo.phoneapp.modules.dialer.activities

import app.calls.DialogActionHandler
import app.dialer.handlers.BindingFactory
import app.dialer.handlers.PresenterFactory
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SpeedDialAdapter
import app.dialer.handlers.AlertDialogInitializer
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.model.SpeedDial
import databinding.SpeedDialBinding
import dialogs.AlertDialogBuilder

/** The speed-dial slots: tap a slot to give it a contact's number (chosen when the contact has several) or to clear it. */
class ManageSpeedDialActivity : ActivityHost() {

    val binding by lazy { BindingFactory(this, 0)() as SpeedDialBinding }
    private val adapter by lazy { PresenterFactory(this, 0)() as SpeedDialAdapter }

    /**
     * Series of the slot that saveSpeedDial replaces; it must match a stored slot's series.
     */
    var selectedSeries = 0

    /**
     * A cancelled pick returns null, and nothing happens.
     */
    val pickContactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { it?.let(::onContactPicked) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.mToolbar.toolbar, getString(R.string.speed_dial))
        binding.mListSpeed.layoutManager = LinearLayoutManager(this)
        binding.mListSpeed.adapter = adapter
        refreshSpeedDials()
    }

    fun joltPreference() = appPrefs

    fun refreshSpeedDials() = adapter.submitList(joltPreference().speedDials())

    fun showSlotOptions() {
        AlertDialogBuilder(this, 0).also { DialogActionHandler(this, 1)(it) }.show()
    }

    fun saveSpeedDial(name: String?, number: String) {
        val dials = joltPreference().speedDials()
        // The entry whose series equals selectedSeries is replaced in place, so the list keeps its
        // length and order.
        dials[dials.indexOfFirst { it.series == selectedSeries }] = SpeedDial(selectedSeries, name, number)
        // The whole list is written back as JSON under "speed_dial", then the adapter gets a fresh
        // copy.
        joltPreference().inner.edit().putString("speed_dial", joltPreference().gson.toJson(dials)).apply()
        refreshSpeedDials()
    }

    private fun onContactPicked(contact: Uri) {
        // The picked URI's last path segment is the contact id, used to filter the phone rows.
        val id = contact.lastPathSegment
        var name: String? = null
        val numbers = ArrayList<String>()
        contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), "${Phone.CONTACT_ID} = ?", arrayOf(id), null)?.use {
            while (it.moveToNext()) {
                // Every row overwrites name, so the name saved is the one from the last phone row.
                name = it.getString(0)
                numbers.add(it.getString(1))
            }
        }
        when {
            // A contact with no phone number falls through both branches and leaves the slot
            // unchanged.
            numbers.size == 1 -> saveSpeedDial(name, numbers[0])
            numbers.size > 1 -> AlertDialogBuilder(this, 0).also {
                AlertDialogInitializer(AssignedContacts(contact_name = name, contact_id = id), this, numbers.toTypedArray())(it)
            }.show()
        }
    }
}
