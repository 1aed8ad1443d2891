/*
 * Creates the group through the fragment's view model and only then reloads the fragment's groups,
 * so the reload can include the new group.
 */
package tasks

import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupsFragment
import models.ContactSource

/** Kind 1: creates the group [name] in [contactSource] and reloads the groups (run on a background thread). */
class GroupActionTask(
    private val kind: Int,
    private val name: String,
    private val fragment: GroupsFragment,
    private val contactSource: ContactSource,
) : Runnable {
    override fun run() {
        fragment.viewModel.createGroup(name, contactSource)
        fragment.loadGroups()
    }
}
