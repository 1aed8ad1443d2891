/*
 * Takes the picked index, treats that entry of contactSources as a ContactSource and runs
 * GroupActionTask(1) with the group name through AppUtils.execute. The index must be within range,
 * and the entry must be a ContactSource or the cast throws.
 */
package grouppicker

import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupsFragment
import models.ContactSource
import tasks.GroupActionTask
import utils.AppUtils

/** Kind 0: the contact source picked (by its index) for the new group [name]; the group is created in it. */
class GroupPickCallback(
    private val kind: Int,
    private val contactSources: ArrayList<*>,
    private val fragment: GroupsFragment,
    private val name: String,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        AppUtils.execute(GroupActionTask(1, name, fragment, contactSources[index] as ContactSource))
    }
}
