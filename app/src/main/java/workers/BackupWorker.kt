/*
 * Writes a backup zip, uploads it to Drive, deletes every other backup there, records the backup's
 * time and size, and deletes the local file. Any exception is logged and fails the work. The
 * companion functions run it once now, or periodically by the saved frequency and network choice.
 */
package workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvovo.phoneapp.R
import helpers.BackupHelper
import helpers.GoogleDriveHelper
import utils.AppUtils
import utils.prefs
import java.util.concurrent.TimeUnit

/** Backs the app's data up to Google Drive, keeping only this newest backup there; reports "Progress" and "MESSAGE". */
class BackupWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result = try {
        val backups = BackupHelper(applicationContext)
        val drive = GoogleDriveHelper(applicationContext)
        // Progress is 10 while the zip is written and 50 while it uploads.
        progress(10, R.string.backup_message_saving)
        val zip = backups.writeBackup()
        progress(50, R.string.backup_message_uploading)
        val uploaded = drive.upload(zip)
        // Old backups are deleted only after the upload succeeded, so a failed upload leaves them
        // in place.
        drive.listBackups().files.filter { it.id != uploaded.id }.forEach { drive.delete(it.id) }
        backups.saveBackupInfo(BackupHelper.BackupInfo(System.currentTimeMillis(), zip.length()))
        zip.delete()
        Result.success()
    } catch (e: Exception) {
        AppUtils.log("Backup failed: $e")
        Result.failure()
    }

    private fun progress(value: Int, message: Int) {
        // get waits until WorkManager has stored the progress.
        setProgressAsync(Data.Builder().putInt("Progress", value).putString("MESSAGE", applicationContext.getString(message)).build()).get()
    }

    companion object {
        /**
         * Indexed by the saved BACKUP_FREQUENCY, from 0 to 3; 0 means no automatic backups.
         */
        private val FREQUENCY_DAYS = longArrayOf(0, 1, 7, 30)

        fun backUpNow(context: Context) {
            val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(BackupWorker::class.java).setConstraints(online).build()
            // A single backup that waits for any network. KEEP ignores the request while a backup
            // is pending or running.
            WorkManager.getInstance(context).enqueueUniqueWork("BACKUP_WORKER", ExistingWorkPolicy.KEEP, request)
        }

        fun schedule(context: Context) {
            // The default 2 picks 7 days, and 3 picks 30.
            val days = FREQUENCY_DAYS[context.prefs().getInt("BACKUP_FREQUENCY", 2)]
            val work = WorkManager.getInstance(context)
            // Frequency 0 cancels the periodic backup. Otherwise REPLACE puts the new period and
            // network rule in place of the old ones.
            if (days == 0L) work.cancelUniqueWork("AUTO_BACKUP")
            else work.enqueueUniquePeriodicWork(
                "AUTO_BACKUP", ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(BackupWorker::class.java, days, TimeUnit.DAYS).setConstraints(constraints(context)).build()
            )
        }

        /**
         * The saved choice 1, which is the default, needs an unmetered network such as Wi-Fi; any
         * other value allows any connection.
         */
        private fun constraints(context: Context) = Constraints.Builder().setRequiredNetworkType(
            if (context.prefs().getInt("WIFI_CELLULAR_INFO", 1) == 1) NetworkType.UNMETERED else NetworkType.CONNECTED
        ).build()
    }
}
