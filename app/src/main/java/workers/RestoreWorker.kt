/*
 * Runs a restore as background work. restore() enqueues one unique job that carries a file id.
 * doWork() downloads that file into a zip in the cache directory and passes the zip to
 * BackupHelper unless the work was stopped in the meantime. The finally block then always deletes
 * the zip and hides the notification. Any exception is logged and ends as Result.failure().
 */
package workers

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import helpers.BackupHelper
import helpers.GoogleDriveHelper
import helpers.ProgressHelper
import utils.AppUtils
import java.io.File

/** Downloads the backup "FILE_ID" from Google Drive and restores the app's data from it, with a notification meanwhile. */
class RestoreWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val notification = ProgressHelper()
        notification.show()
        val zip = File(applicationContext.cacheDir, "restore.zip")
        return try {
            // A missing FILE_ID makes the !! throw, which the catch turns into failure. use closes
            // the stream before the zip is read below.
            zip.outputStream().use { GoogleDriveHelper(applicationContext).download(inputData.getString("FILE_ID")!!, it) }
            if (!isStopped) BackupHelper(applicationContext).restoreBackup(zip)
            Result.success()
        } catch (e: Exception) {
            AppUtils.log("Restore failed: $e")
            Result.failure()
        } finally {
            zip.delete()
            notification.hide()
        }
    }

    companion object {
        /**
         * REPLACE cancels a pending or running restore under the same unique name, so the latest
         * call wins. A cancelled worker that finishes its download sees isStopped and skips
         * restoring.
         */
        fun restore(context: Context, fileId: String) {
            val request = OneTimeWorkRequest.Builder(RestoreWorker::class.java)
                .setInputData(Data.Builder().putString("FILE_ID", fileId).build()).build()
            WorkManager.getInstance(context).enqueueUniqueWork("RESTORE_WORKER", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
