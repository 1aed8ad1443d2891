/*
 * Runs one of three jobs picked by taskType on whatever thread executes it: 0 quits a
 * HandlerThread, 1 calls b() on an O3.e_2 target under CrashShieldHandler, and any other value
 * posts a GroupDetailTask to the fragment's UI thread.
 */
package app.dispatch

import android.os.HandlerThread
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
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
            1 -> {
                val target = taskTarget as O3.e_2
                if (!CrashShieldHandler.isObjectCrashing(O3.e_2::class.java)) {
                    try {
                        target.b()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, O3.e_2::class.java)
                    }
                }
            }
            else -> {
                val fragment = taskTarget as GroupDetailFragment
                // Skipped when the fragment's binding is gone or it has no activity.
                if (fragment.binding != null) {
                    val activity = fragment.activity
                    activity?.runOnUiThread(GroupDetailTask(fragment))
                }
            }
        }
    }
}
