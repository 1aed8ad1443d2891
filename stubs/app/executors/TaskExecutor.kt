// Stand-in for Play services' direct task executor (not served), under app.executors.
package app.executors

import java.util.concurrent.Executor

class TaskExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
