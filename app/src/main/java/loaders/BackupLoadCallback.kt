/*
 * Passes a Drive backup listing to the restore screen's UI thread.
 */
package loaders

import callbacks.MiscTaskRunnable
import com.google.api.services.drive.model.FileList
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity

/** The backups listed from Drive (null when the listing failed), shown on the restore screen on the UI thread. */
class BackupLoadCallback(private val activity: RestoreBackupActivity, private val kind: Int) : (FileList?) -> Unit {
    override fun invoke(backups: FileList?) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise;
        // MiscTaskRunnable kind 1 receives the listing, even when it is null.
        activity.runOnUiThread(MiscTaskRunnable(1, activity, backups))
    }
}
