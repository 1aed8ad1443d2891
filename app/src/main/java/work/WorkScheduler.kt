/*
 * Queues work by name until start, then hands it to WorkManager as one-time requests. Both entry
 * points are synchronized, so queueing and draining never overlap.
 */
package work

import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ApplicationHolder

/**
 * The app's background work, through WorkManager. Work scheduled before [start] waits for it;
 * work scheduled after goes at once. Each name runs once at a time (a pending one is kept).
 */
object WorkScheduler {

    private val waiting = LinkedHashMap<String, Class<out ListenableWorker>>()
    private var started = false

    @Synchronized
    fun schedule(worker: Class<out ListenableWorker>, name: String) {
        // Scheduling a name again before start replaces its worker class but keeps the name's
        // place in the order.
        waiting[name] = worker
        if (started) enqueue()
    }

    @Synchronized
    fun start() {
        started = true
        enqueue()
    }

    private fun enqueue() {
        // Needs the application in ApplicationHolder, or this throws.
        val workManager = WorkManager.getInstance(ApplicationHolder.application!!)
        for ((name, worker) in waiting) {
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(worker))
        }
        waiting.clear()
    }
}
