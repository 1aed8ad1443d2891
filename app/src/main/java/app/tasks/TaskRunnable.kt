/*
 * Dispatches on kind when run. A kind of 0 executes the payload on a TaskExecutor target, and any
 * other value submits the payload list to the JoltProPackages adapter. A mismatched target or
 * payload throws ClassCastException.
 */
package app.tasks

import app.adapters.PackagesAdapter
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import work.TaskExecutor
import work.TaskPayload

class TaskRunnable(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Runnable {
    override fun run() {
        // Runs one of two merged tasks, picked by kind
        when (kind) {
            0 -> (target as TaskExecutor).execute(payload as TaskPayload)
            else -> {
                val activity = target as JoltProPackages
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<Nothing>
                (activity.adapter.value as PackagesAdapter).submitList(items)
            }
        }
    }
}
