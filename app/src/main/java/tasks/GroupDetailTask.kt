/*
 * Fills the members adapter from the fragment's member list and refreshes its selection display.
 * It does nothing once the fragment's binding is null.
 */
package tasks

import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment

/** Shows the group's freshly read members (on the UI thread). */
class GroupDetailTask(private val fragment: GroupDetailFragment) : Runnable {
    override fun run() {
        if (fragment.binding == null) return
        fragment.membersAdapter().setItems(fragment.members)
        fragment.updateSelectionUi()
    }
}
