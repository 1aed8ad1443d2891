// Stand-in for WorkManager's SystemAlarmDispatcher under the name the code uses: the real dispatcher; b is its dequeue-and-check step.
package androidx.work.impl.background.systemalarm

import android.content.Context

class c_2(context: Context) : SystemAlarmDispatcher(context) {
    companion object {
        @JvmStatic
        fun b(dispatcher: c_2) = dispatcher.dequeueAndCheckForCompletion()
    }
}
