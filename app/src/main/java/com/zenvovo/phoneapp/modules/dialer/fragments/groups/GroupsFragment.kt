/*
 * Lists contact groups from GroupsViewModel and opens GroupDetailFragment in this fragment's
 * container when one is tapped. New group asks for a name and trims it. A non-empty name is posted
 * to GroupActionRunnable together with the names of the contact sources and the sources
 * themselves.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.groups

import app.callbacks2.GroupActionRunnable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zenvovo.phoneapp.R
import dialogs.AlertDialogBuilder
import models.Group
import unnamed.negativeButton
import unnamed.positiveButton

/** The contact groups: the list (a tap opens the group) and New group, saved in a contact source the user picks. */
class GroupsFragment : Fragment(R.layout.fragment_groups) {
    val viewModel: GroupsViewModel by viewModels()
    /**
     * Kept from the last emission so a tapped row's position maps back to its Group.
     */
    private var groups: List<Group> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.group_list)
        viewModel.groups.observe(viewLifecycleOwner) {
            groups = it
            // The adapter is rebuilt from titles each time the list of groups changes.
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, it.map(Group::title))
        }
        list.setOnItemClickListener { _, _, position, _ ->
            parentFragmentManager.beginTransaction().replace((view.parent as View).id, GroupDetailFragment.newInstance(groups[position]))
                .addToBackStack(null).commit()
        }
        view.findViewById<View>(R.id.new_group).setOnClickListener { askGroupName() }
        loadGroups()
    }

    fun loadGroups() = viewModel.loadGroups()

    private fun askGroupName() {
        val input = EditText(requireContext())
        val builder = AlertDialogBuilder(requireContext(), R.style.Dialog_1)
        builder.setTitle(R.string.group_name).setView(input)
        // The name is trimmed first, so "  Work " becomes "Work" and an all-space name becomes
        // empty.
        builder.positiveButton(getString(R.string.group_new)) { createGroup(input.text.toString().trim()) }
        builder.negativeButton(getString(R.string.cancel))
        builder.show()
    }

    private fun createGroup(name: String) {
        // An empty name creates nothing.
        if (name.isEmpty()) return
        val contactSources = viewModel.contactSources()
        val items = ArrayList(contactSources.map { it.name })
        // Posting to the view's queue runs the action after the dialog's click handling returns;
        // the sources are passed both as names and as copies of the objects.
        requireView().post(GroupActionRunnable(items, this, name, ArrayList(contactSources), 1))
    }
}
