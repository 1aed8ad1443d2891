// Stand-in for Firebase Remote Config (not served): its fetched (primary) and activated (secondary) config caches and its executor.
package source

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class TaskSource(@JvmField val executor: Executor) {
    @JvmField val primaryStore = Store()
    @JvmField val secondaryStore = Store()

    class Store {
        @JvmField var values: Map<String, String>? = null

        fun load(): Task<Map<String, String>?> = Tasks.forResult(values)
    }
}
