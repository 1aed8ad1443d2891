/*
 * A Runnable that scrolls the activity's profile list to its first row.
 */
package app.tasks

import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity

/** Runs after the profile list is updated: kind 2 scrolls to the top, where a new profile is listed. */
class IndexedRunnable(val activity: ManageProfileActivity, val kind: Int) : Runnable {
    /**
     * Needs the activity's binding to exist when it runs.
     */
    override fun run() = activity.binding().list.scrollToPosition(0)
}
