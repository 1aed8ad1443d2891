/*
 * Shows every contact that has its own background in a three-column grid, led by an add tile, and
 * lets the user narrow the list with a filter. The onlyContacts flag is the only state: onFilter
 * sets it and reloads, and onResume reloads with it. The add tile starts a contact pick whose
 * result goes to DispatchListener; a picked Uri comes back through ContactsPermissionListener to
 * assignTo, which hands the contact to AssignContactsBackground. Tapping a real item opens
 * ContactRingtoneFragment for that item.
 */
package com.zenvovo.phoneapp.ui.activities.background

import app.utils.PickedContactPermission
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.utils.ContactUtils
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.AssignedContactsAdapter
import app.sheets.ContactRingtoneFragment
import app.callbacks2.DispatchListener
import app.referral.sheets.ContactFilterSheet
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.databinding.ActivityBackgroundListBinding
import contacts.ContactBatch
import db.AppDatabase
import kotlinx.coroutines.launch

class ViewAllAssignedContactsViewModel(app: Application) : AndroidViewModel(app) {
    val assigned = MutableLiveData<List<AssignedContacts>>()

    fun load(onlyContacts: Boolean) = viewModelScope.launch {
        val all = AppDatabase.getInstance(getApplication()).assignedContactsDao().getAll()
        // The ASSIGNED_ADD entry always leads, even when nothing is stored. With the filter on,
        // only CB_SINGLE rows remain: one CB_SINGLE row and one row of another type give the add
        // tile plus the first row. With the filter off, every row stays.
        assigned.value = listOf(AssignedContacts("ASSIGNED_ADD")) + all.filter { !onlyContacts || it.type == "CB_SINGLE" }
    }
}

/** Every contact with its own background; add one by picking a contact, filter by kind of background. */
class ViewAllAssignedContacts : ActivityHost(), ContactFilterSheet.ContactFilterListener {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundListBinding.inflate(layoutInflater) }
    val viewModel: ViewAllAssignedContactsViewModel by viewModels()
    /**
     * Not saved across recreation, so a rebuilt activity starts unfiltered.
     */
    private var onlyContacts = false
    val contactLauncher = registerForActivityResult(ActivityResultContracts.PickContact(), DispatchListener(this, 8)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.assigned_contacts))
        val adapter = AssignedContactsAdapter(this, ContactBatch(this)) { onItemClick(it) }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        viewModel.assigned.observe(this) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.load(onlyContacts)
    }

    private fun onItemClick(item: AssignedContacts) {
        // The add tile starts a contact pick; any other item opens the sheet, with the item
        // attached before show.
        if (item.db_id == "ASSIGNED_ADD") contactLauncher.launch(null)
        else ContactRingtoneFragment().also { it.assignedContacts = item }.show(supportFragmentManager, "contact_ringtone")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, R.id.menu_filter, 0, R.string.filter)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than the filter fall through to the base class.
        if (item.itemId != R.id.menu_filter) return super.onOptionsItemSelected(item)
        // This activity is the sheet's listener, so the user's choice comes back through onFilter.
        ContactFilterSheet().apply { listener = this@ViewAllAssignedContacts }.show(supportFragmentManager, "contact_filter")
        return true
    }

    override fun onFilter(filter: ContactFilterSheet.ContactFilter) {
        // Any filter other than ForContact turns the flag off and shows every row.
        onlyContacts = filter == ContactFilterSheet.ContactFilter.ForContact
        viewModel.load(onlyContacts)
    }

    /**
     * Writes nothing itself; returns silently when the Uri gives no id and name.
     */
    fun assignTo(contact: Uri) {
        val (id, name) = ContactUtils.idAndName(this, contact) ?: return
        // Sends one-element parallel lists under the keys AssignContactsBackground reads; a null
        // name is sent as an empty string, so both lists keep the same length.
        startActivity(Intent(this, AssignContactsBackground::class.java)
            .putStringArrayListExtra("CONTACT_IDS", arrayListOf(id))
            .putStringArrayListExtra("CONTACT_NAMES", arrayListOf(name.orEmpty())))
    }

    /**
     * Gives PickedContactPermission a picked contact Uri together with this activity's assignTo.
     */
    class ContactsPermissionListener(uri: Uri?, contacts: ViewAllAssignedContacts) : PickedContactPermission(uri, contacts::assignTo)
}
