/*
 * Drives the contact groups screens under Robolectric: it creates a group named Friends in one
 * account, opens it, adds two contacts through a faked picker result, and removes one through the
 * bulk-action dialog. The contacts field seeds the sample contacts database before the test runs,
 * and the test reads that same database back to check the group and membership rows. Each step
 * that finishes in the background is followed by waitUntil, because the fragments post their
 * results back to the main looper.
 */
package com.zenvovo.phoneapp.groups

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.SampleContacts
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    /**
     * install().first is the database the test later counts rows in. Raw contacts 1 and 2 share
     * one account and contact 3 has a second account, so the new-group flow has two accounts to
     * choose from.
     */
    private val contacts = SampleContacts.install().first.apply {
        db.execSQL(
            "INSERT INTO data(contact_id, display_name, mimetype, data1) VALUES (2, 'Alan Turing', '${SampleContacts.PHONE}', '+44 20 7946 0018'), " +
                "(3, 'Grace Hopper', '${SampleContacts.PHONE}', '+1 202-555-0199')"
        )
        db.execSQL("INSERT INTO raw_contacts VALUES (1, 1, 'me@example.com', 'com.google'), (2, 2, 'me@example.com', 'com.google'), (3, 3, 'work@example.com', 'com.example')")
    }

    @Test
    fun newGroupFromAContactSourceThenAddAndRemoveMembers() {
        val groups = host(GroupsFragment())
        groups.requireView().findViewById<android.view.View>(R.id.new_group).performClick()
        // The name dialog has a custom view whose first child is the name field. Confirming it
        // with a name leads on to the account choice.
        val nameDialog = latestDialog
        (nameDialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("Friends")
        nameDialog.getButton(BUTTON_POSITIVE).performClick()
        // The account chooser is a separate dialog. Waiting until latestDialog is a different
        // object makes sure the item click below goes to the chooser and not to the name dialog.
        waitUntil { latestDialog !== nameDialog }
        latestDialog.listView.performItemClick(null, 1, 1) // work@example.com
        // This only passes once exactly one Friends group row exists for the account picked at
        // position 1.
        waitUntil { contacts.count("groups", "title = 'Friends' AND account_name = 'work@example.com'") == 1L }
        val list = groups.requireView().findViewById<ListView>(R.id.group_list)
        // The list is ready only when the new group shows as its single row, which is position 0
        // in the click below.
        waitUntil { list.adapter?.count == 1 }

        list.performItemClick(null, 0, 0)
        waitUntil { groups.parentFragmentManager.fragments.any { it is GroupDetailFragment } }
        val detail = groups.parentFragmentManager.fragments.filterIsInstance<GroupDetailFragment>().single()
        detail.binding!!.addMembers.performClick()
        val activity = shadowOf(detail.requireActivity())
        // Add members must start the contact picker for a result; the class name check pins the
        // picker that is expected.
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals("com.zenvovo.phoneapp.ui.activities.pickers.ContactPickerActivity", picker.component!!.className)
        // The picker's reply is faked with CONTACT_IDS 2 and 3, the two phone contacts seeded
        // above, so both should become members.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("CONTACT_IDS", arrayListOf("2", "3")))
        waitUntil { detail.membersAdapter().itemCount == 2 }
        // Index 0 is contact 2, Alan Turing; it is the member removed below.
        assertEquals("Alan Turing", detail.members[0].displayName)

        // A long press on row 0 selects Alan Turing. The bulk action then applies to that
        // selection, and the positive button confirms the choice made in the list.
        row(detail.binding!!.memberList, 0).performLongClick()
        detail.binding!!.toolbar.menu.performIdentifierAction(R.id.group_bulk_action, 0)
        latestDialog.listView.performItemClick(null, 0, 0) // remove from group
        latestDialog.getButton(BUTTON_POSITIVE).performClick()
        waitUntil { detail.membersAdapter().itemCount == 1 }
        assertEquals("Grace Hopper", detail.members.single().displayName)
        // One membership row is left in the data table, so the removal reached the database and
        // not only the adapter.
        assertEquals(1L, contacts.count("data", "mimetype = 'vnd.android.cursor.item/group_membership'"))
    }
}
