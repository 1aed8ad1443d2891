// Stand-in for an activity-lifecycle tracker library (not served): it keeps the activity on screen and how many are started.
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** What the tracker knows: the activity on screen, and how many activities are started. */
class TrackerState {
    var current: Activity? = null
    var started = 0
}

object ActivityTracker {

    class Callbacks(private val state: TrackerState) : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            state.started++
        }

        override fun onActivityResumed(activity: Activity) {
            state.current = activity
        }

        override fun onActivityPaused(activity: Activity) {
            if (state.current === activity) state.current = null
        }

        override fun onActivityStopped(activity: Activity) {
            state.started--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
