/*
 * Lets the user pick phone contacts, one or several, with a name filter. ContactPickerViewModel
 * queries phone numbers through AppUtils.execute, keeps one row per contact id and posts the list.
 * The activity's observer hands that list to ContactDispatchFunction kind 2. The adapter holds the
 * picked ids in its own set. Done returns every contactsList entry whose id was picked, as three
 * parallel string lists.
 */
package com.zenvovo.phoneapp.ui.activities.pickers

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityContactPickerBinding
import com.zenvovo.phoneapp.databinding.ItemContactPickBinding
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.ContactDispatchFunction
import utils.AppUtils

class ContactPickerViewModel(app: Application) : AndroidViewModel(app) {
    val contacts = MutableLiveData<List<ContactPickerActivity.PickerContact>>()

    /**
     * postValue lets the result be published from whichever thread AppUtils.execute runs this on.
     */
    fun load() = AppUtils.execute {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        val list = mutableListOf<ContactPickerActivity.PickerContact>()
        // Rows are sorted by display name, and the column indices follow the projection order: 0
        // is the id, 1 the name and 2 the number. A null cursor leaves the list empty, and the
        // empty list is still posted.
        getApplication<Application>().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )?.use { while (it.moveToNext()) list += ContactPickerActivity.PickerContact(it.getString(0), it.getString(1), it.getString(2)) }
        // A contact with several numbers comes back as one row per number. distinctBy keeps the
        // first of those rows the cursor returned, so a contact with numbers A and B shows only
        // one of them.
        contacts.postValue(list.distinctBy { it.id })
    }
}

/**
 * The phone contacts to pick from, with a search; MULTI_SELECT allows several. The ids, names and
 * numbers picked return as CONTACT_IDS, CONTACT_NAMES and CONTACT_NUMBERS.
 */
class ContactPickerActivity : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityContactPickerBinding.inflate(layoutInflater) }
    val viewModel: ContactPickerViewModel by viewModels()
    /**
     * Both the search filter and Done read this list, so it has to hold the full contact list
     * before either is used.
     */
    val contactsList = mutableListOf<PickerContact>()
    val contactsAdapter = ContactsAdapter()

    data class PickerContact(val id: String, val name: String?, val number: String?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.choose_contacts))
        contactsAdapter.multiSelect = intent.getBooleanExtra("MULTI_SELECT", false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = contactsAdapter
        val showContacts = ContactDispatchFunction(this, 2)
        viewModel.contacts.observe(this) { showContacts(it) }
        // Matches case-insensitively anywhere in the name. A contact with no name matches only an
        // empty query, because null becomes an empty string.
        binding.searchLayout.search.doAfterTextChanged { text ->
            contactsAdapter.updateList(contactsList.filter { it.name.orEmpty().contains(text.toString(), ignoreCase = true) })
        }
        binding.done.setOnClickListener { returnPicked() }
        viewModel.load()
    }

    private fun returnPicked() {
        // Filters contactsList rather than the visible rows, so picks hidden by the current search
        // are still returned.
        val picked = contactsList.filter { it.id in contactsAdapter.picked }
        // Missing names and numbers become empty strings, so the three lists keep the same length
        // and order.
        setResult(RESULT_OK, Intent()
            .putStringArrayListExtra("CONTACT_IDS", ArrayList(picked.map { it.id }))
            .putStringArrayListExtra("CONTACT_NAMES", ArrayList(picked.map { it.name.orEmpty() }))
            .putStringArrayListExtra("CONTACT_NUMBERS", ArrayList(picked.map { it.number.orEmpty() })))
        finish()
    }

    class ContactsAdapter : RecyclerView.Adapter<ContactsAdapter.Holder>() {
        private var items = emptyList<PickerContact>()
        /**
         * Holds ids in insertion order. Because picks are keyed by id, not position, they survive
         * refiltering.
         */
        val picked = linkedSetOf<String>()
        var multiSelect = false

        class Holder(val binding: ItemContactPickBinding) : RecyclerView.ViewHolder(binding.root)

        fun updateList(list: List<PickerContact>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(ItemContactPickBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                // A negative position means the holder is no longer bound to a row, so the tap is
                // ignored.
                if (position < 0) return@setOnClickListener
                val id = items[position].id
                // Tapping a picked row unpicks it. Otherwise single select clears the others
                // first: with {a} picked, tapping b gives {b} without multiSelect and {a, b} with
                // it.
                if (!picked.remove(id)) {
                    if (!multiSelect) picked.clear()
                    picked += id
                }
                // Rebinds every row, because in single select an earlier checked row elsewhere
                // also has to uncheck.
                notifyDataSetChanged()
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val contact = items[position]
            holder.binding.name.text = contact.name
            holder.binding.number.text = contact.number
            holder.binding.check.isChecked = contact.id in picked
        }
    }
}
