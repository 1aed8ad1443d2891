/*
 * Builds the bulk-action dialog for the selected members of a group. The fragment hands this
 * object to an AlertDialogBuilder, which calls invoke to fill it. Tapping the first item opens a
 * second dialog that asks the user to confirm the removal. Tapping the second item opens an SMS
 * compose screen addressed to every selected member.
 */
package db

import app.callbacks.ResultHandler
import android.content.Intent
import android.net.Uri
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import dialogs.AlertDialogBuilder
import models.Contact
import unnamed.negativeButton
import unnamed.positiveButton

/** Kind 1: the bulk actions on the [selected] group members: remove them from the group (confirmed), or message them. */
class GroupMembersAction(
    private val kind: Int,
    private val fragment: GroupDetailFragment,
    private val selected: ArrayList<Contact>,
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        val actions = arrayOf(fragment.getString(R.string.group_remove_members), fragment.getString(R.string.group_send_message))
        builder.setTitle(R.string.group_actions)
        // Item indexes follow the actions array: 0 is "remove members" and any other index is
        // "send message".
        builder.setItems(actions) { _, which -> if (which == 0) confirmRemove() else sendMessage() }
        builder.negativeButton(fragment.getString(R.string.cancel))
    }

    private fun confirmRemove() {
        val builder = AlertDialogBuilder(fragment.requireContext(), R.style.Dialog_1)
        builder.message = fragment.getString(R.string.group_remove_members_msg)
        // This dialog does not remove anyone itself; the confirm button hands off to a
        // ResultHandler built with the fragment and 2.
        builder.positiveButton(fragment.getString(R.string.group_remove_members), ResultHandler(fragment, 2))
        builder.negativeButton(fragment.getString(R.string.cancel))
        builder.show()
    }

    private fun sendMessage() {
        // Members without a number are skipped and the others are joined with ";", so numbers 555
        // and 777 give "555;777" as the smsto recipient.
        val numbers = selected.mapNotNull { it.number }.joinToString(";")
        fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", numbers, null)))
    }
}
