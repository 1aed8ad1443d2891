/*
 * Completion listener whose action depends on kind. Kind 0 cancels the owner ScheduledFuture
 * without interrupting it. Any other kind logs whether subscribing to a topic succeeded.
 */
package app.messaging

import utils.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref

class TopicSubscribeListener<T>(val owner: Any, val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (kind) {
            0 -> (owner as ScheduledFuture<*>).cancel(false)
            else -> {
                // The topic is read from the ref when the task completes, so it reflects the ref's
                // value at that moment.
                val topic = (owner as Ref.ObjectRef<*>).element as String
                val msg = if (task.isSuccessful) "Subscribed to $topic" else "Subscribe failed $topic"
                AppUtils.log("listenToTopics : $msg")
            }
        }
    }
}
