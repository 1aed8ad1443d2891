/*
 * A TimerTask that refreshes the tabs preview on the UI thread each time it fires.
 */
package base

import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsBackgroundActivity
import java.util.TimerTask

/** Shows the next tabs preview: the timer fires on its own thread, so the refresh is posted to the screen's thread. */
class TabRotationTask(private val activity: TabsBackgroundActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // The refresh is skipped once the activity is finishing, since a queued run may arrive
            // after it closes.
            if (!activity.isFinishing) activity.refreshTabs()
        }
    }
}
