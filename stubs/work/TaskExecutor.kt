// Stand-in for an unidentified library's task executor and its task (merged into app.tasks.TaskRunnable kind 0).
package work

fun interface TaskExecutor {
    fun execute(payload: TaskPayload)
}

class TaskPayload
