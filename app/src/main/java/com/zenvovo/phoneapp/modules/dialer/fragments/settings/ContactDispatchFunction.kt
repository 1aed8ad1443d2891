/*
 * Acts as a one-argument callback chosen by kind: 0 fills the restart dialog of
 * MiscellaneousSettingsFragment, 1 sets the bottom padding of a BottomPaddedFragment's root view,
 * and any other value loads a contact list into ContactPickerActivity and hides its loading
 * layout.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import androidx.core.view.updatePadding
import com.zenvovo.phoneapp.ui.activities.pickers.ContactPickerActivity
import screens.BottomPaddedFragment
import utils.AppUtils

/* Routes invoke to one of several handlers, chosen by kind, applied to target. */
class ContactDispatchFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> MiscellaneousSettingsFragment.buildRestartDialog(target as MiscellaneousSettingsFragment, p1 as dialogs.AlertDialogBuilder)
        1 -> {
            val fragment = target as BottomPaddedFragment
            val smsChatAppbarBottomPadding = p1 as Int?
            val root = fragment.binding!!.root
            // A null padding or a missing binding throws NullPointerException. The other three
            // sides keep their padding.
            root.updatePadding(bottom = smsChatAppbarBottomPadding!!)
            Unit
        }
        else -> {
            val activity = target as ContactPickerActivity
            val contacts = p1 as List<Nothing>?

            activity.contactsList.clear()
            activity.contactsList.addAll(contacts!!)

            activity.contactsAdapter.updateList(contacts)
            AppUtils.hide(activity.binding.searchLayout.loadingLayout)
            Unit
        }
    }
}
