// Stand-in for Firebase Remote Config's activate step (not served): fetched configs that differ from the activated ones become active.
package continuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import source.TaskSource

class DualTaskContinuation(private val source: TaskSource, private val fetched: Task<*>, private val activated: Task<*>) :
    Continuation<List<Task<*>>, Task<Any?>> {
    override fun then(task: Task<List<Task<*>>>): Task<Any?> {
        val values = (if (fetched.isSuccessful) fetched.result else null) ?: return Tasks.forResult(false)
        if (activated.isSuccessful && activated.result == values) return Tasks.forResult(false)
        @Suppress("UNCHECKED_CAST")
        source.secondaryStore.values = values as Map<String, String>
        return Tasks.forResult(true)
    }
}
