/*
 * Shows one contact group and lets the user select its members. The group comes from the arguments
 * written by newInstance, or from loadCategory looking it up by title. loadGroupMembers queries
 * the members through GroupDetailViewModel and stores them in members. Taps open a contact, or
 * toggle it once a long press has started selection mode. The adapter's selection is the view
 * model's SparseBooleanArray, so the bulk removal reads exactly what the user ticked.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.groups

import app.callbacks2.DispatchListener
import app.calls.DispatchingClickListener
import app.calls.ShortcutClickListener
import app.dispatch.BackgroundTaskRunnable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract.Groups
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentGroupDetailBinding
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import contacts.ContactBatch
import groups.GroupDetailAdapter
import models.Contact
import models.Group
import utils.AppUtils

/** A group's members: add members with the contact picker, select members for the bulk actions, the group menu. */
class GroupDetailFragment : Fragment() {
    /**
     * Set in onCreateView from the arguments, and replaced by loadCategory when a title matches.
     */
    lateinit var group: Group
    var binding: FragmentGroupDetailBinding? = null
    /**
     * Written inside the AppUtils.execute block in loadGroupMembers; contacts returns the same
     * list.
     */
    var members: List<Contact> = emptyList()
    val contacts: List<Contact> get() = members
    private val viewModel: GroupDetailViewModel by viewModels()

    /**
     * Lazy and built with requireContext(), so it must first be read after the fragment is
     * attached; onCreateView is that first read.
     */
    val contactsAdapter: GroupDetailAdapter by lazy {
        GroupDetailAdapter(ContactBatch(requireContext()), requireContext(), enableDrag = false, callbacks = object : GroupDetailAdapter.Callbacks {
            override fun onContactClick(contact: Contact) {
                // Outside selection mode a tap opens the contact's details with its id as a Long;
                // inside it the tap only toggles selection.
                if (!contactsAdapter.isSelectionMode) {
                    startActivity(Intent(context, ContactDetailActivity::class.java).putExtra("CONTACT_ID", contact.id.toLong()))
                    return
                }
                contactsAdapter.toggle(contact)
                updateSelectionUi()
            }

            override fun onContactLongClick(contact: Contact) {
                // A long press always turns selection mode on and toggles the pressed contact.
                contactsAdapter.isSelectionMode = true
                contactsAdapter.toggle(contact)
                contactsAdapter.refreshSelection()
                updateSelectionUi()
            }
        }).also { it.selectedItems = viewModel.selection }
    }

    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val ids = result.data?.getStringArrayListExtra("CONTACT_IDS")
        // Members are added only for an OK result that carries a "CONTACT_IDS" list, and only if
        // the group has an id; the list is then reloaded.
        if (result.resultCode == Activity.RESULT_OK && ids != null) {
            group.id?.let { viewModel.addMembers(it, ids) }
            loadGroupMembers()
        }
    }

    fun groupViewModel() = viewModel

    fun membersAdapter() = contactsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing title becomes an empty string; the id is whatever newInstance stored, -1 for a
        // group without one.
        group = Group(requireArguments().getLong("GROUP_ID"), requireArguments().getString("GROUP_TITLE") ?: "")
        val binding = FragmentGroupDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.memberList.layoutManager = LinearLayoutManager(context)
        binding.memberList.adapter = contactsAdapter
        binding.toolbar.inflateMenu(R.menu.group_detail)
        binding.toolbar.setOnMenuItemClickListener(DispatchListener(this, 0))
        binding.addMembers.setOnClickListener(DispatchingClickListener(this, 1))
        binding.groupMenu.setOnClickListener(ShortcutClickListener(this, 3))
        updateSelectionUi()
        loadGroupMembers()
        return binding.root
    }

    override fun onDestroyView() {
        // With binding null, updateSelectionUi and openGroupMenu return early once the view is
        // gone.
        binding = null
        super.onDestroyView()
    }

    fun loadGroupMembers() {
        // No query runs for a group without an id.
        val groupId = group.id ?: return
        AppUtils.execute {
            // members is replaced, and then BackgroundTaskRunnable(this, 2) is run inside the same
            // block.
            members = viewModel.members(groupId)
            BackgroundTaskRunnable(this, 2).run()
        }
    }

    fun updateSelectionUi() {
        val binding = binding ?: return
        val count = contactsAdapter.selectedCount()
        // With three selected the title reads "3" and the bulk-action item shows; with none it is
        // the group title and the item is hidden.
        binding.toolbar.title = if (count > 0) count.toString() else group.title
        binding.toolbar.menu.findItem(R.id.group_bulk_action)?.isVisible = count > 0
    }

    suspend fun loadCategory(catName: String) {
        // Looks up a group whose title matches exactly and takes the first row's id; with no
        // match, group and the list stay unchanged.
        val found = requireContext().contentResolver.query(Groups.CONTENT_URI, arrayOf(Groups._ID), "${Groups.TITLE} = ?", arrayOf(catName), null)?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        group = Group(found, catName)
        loadGroupMembers()
    }

    fun openGroupMenu() {
        val anchor = binding?.groupMenu ?: return
        PopupMenu(requireContext(), anchor).apply {
            menu.add(R.string.group_delete).setOnMenuItemClickListener {
                // Deletes the group and pops the back stack, going back to the screen that opened
                // it.
                group.id?.let { viewModel.deleteGroup(it) }
                parentFragmentManager.popBackStack()
                true
            }
            show()
        }
    }

    companion object {
        fun newInstance(group: Group) = GroupDetailFragment().apply {
            arguments = Bundle().apply {
                // A group without an id is stored as -1.
                putLong("GROUP_ID", group.id ?: -1)
                putString("GROUP_TITLE", group.title)
            }
        }
    }
}
