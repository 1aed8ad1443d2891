package app.dispatch

import android.os.HandlerThread
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import tasks.GroupDetailTask

class BackgroundTaskRunnable(
    private val taskTarget: Any,
    private val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                (taskTarget as HandlerThread).quitSafely()
            }
            else -> {
                val fragment = taskTarget as GroupDetailFragment
                // Nothing is posted when binding is null or the fragment has no activity.
                if (fragment.binding != null) {
                    val activity = fragment.activity
                    activity?.runOnUiThread(GroupDetailTask(fragment))
                }
            }
        }
    }
}
