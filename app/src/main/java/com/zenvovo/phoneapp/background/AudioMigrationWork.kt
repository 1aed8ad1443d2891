/*
 * A WorkManager worker that lets scheduled audio migration work finish without doing anything.
 */
package com.zenvovo.phoneapp.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The audio migration run once at startup. This version keeps call audio where the earlier ones
 * did, so there is nothing to move and the work succeeds at once.
 */
class AudioMigrationWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Returns success without touching any files, so WorkManager never retries it.
     */
    override fun doWork() = Result.success()
}
