/*
 * Lists the Drive backups on whichever thread runs it and calls the callback exactly once, on that
 * same thread. The callback gets the list, or null after a logged exception, so a callback that
 * touches views must switch threads itself.
 */
package tasks

import com.google.api.services.drive.model.FileList
import helpers.GoogleDriveHelper
import utils.AppUtils

/** Lists the backups on Drive (off the UI thread) and hands them to [callback]: null when Drive could not be read. */
class DriveTask(private val kind: Int, private val helper: GoogleDriveHelper, private val callback: (FileList?) -> Unit) : Runnable {
    override fun run() {
        val backups = try {
            helper.listBackups()
        } catch (e: Exception) {
            AppUtils.log("Drive backups not listed: $e")
            null
        }
        callback(backups)
    }
}
