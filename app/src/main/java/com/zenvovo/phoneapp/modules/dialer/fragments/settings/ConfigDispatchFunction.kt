/*
 * Acts as a one-argument callback chosen by kind: 0 passes a DialogInterface to the restart
 * handler of ConfigurationFragment, 1 posts a view-offset update to an OverlayFragment, 2 shows
 * the first few assigned-contact entries on Backgrounds, and any other value shows a UiMessage as
 * a toast on NotesActivity. Casts happen only when invoke runs, so the target and argument must
 * suit the kind.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.content.DialogInterface
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.notes.NotesActivity
import overlays.OverlayFragment
import state.UiMessage
import utils.AppUtils

/* Routes invoke to one of several handlers, chosen by kind, applied to target. */
class ConfigDispatchFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ConfigurationFragment.restartAppOnDismiss(target as ConfigurationFragment, p1 as DialogInterface)
        1 -> {
            val fragment = target as OverlayFragment
            val verticalOffset = p1 as Int?

            fragment.view?.post(ViewOffsetRunnable(4, fragment, verticalOffset))
            Unit
        }
        2 -> {
            val backgrounds = target as Backgrounds
            val assigned = p1 as List<AssignedContacts>?

            // Leading placeholder entry for adding a contact
            val contacts = ArrayList<AssignedContacts>()
            contacts.add(AssignedContacts("ASSIGNED_ADD"))
            // A null list throws NullPointerException here.
            contacts.addAll(assigned!!)
            // take(6) counts the placeholder, so at most five real contacts appear. For example,
            // seven assigned contacts make eight entries: the list shows the placeholder plus five
            // contacts, and View all appears because 8 > 6.
            val subList = contacts.take(6)

            AppUtils.setVisible(backgrounds.binding.viewAllContacts, contacts.size > 6)

            backgrounds.assignedAdapter.submitList(subList)
            Unit
        }
        else -> {
            val activity = target as NotesActivity
            val message = p1 as UiMessage

            AppUtils.showToast(activity, message.text)
            Unit
        }
    }
}
