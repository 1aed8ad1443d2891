/*
 * The restore button moves through three stages, one per tap: signing in to Google Drive, fetching
 * the backups, then restoring the selected backup.
 */
package buttons

import android.view.View
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import workers.RestoreWorker

/** The restore screen's button: signs in to Google Drive, then finds the latest backup, then restores it. */
class LoadBackupClickListener(private val activity: RestoreBackupActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            !activity.googleDriveHelper.isSignedIn() -> activity.resultLauncher.launch(activity.googleDriveHelper.signInIntent())
            // An empty selected name means no backup has been chosen yet.
            activity.selectedBackupName.isEmpty() -> activity.fetchBackups()
            else -> {
                // The in-progress flag and the loading state are set before the restore starts.
                activity.restoreInProgress = true
                activity.setLoadingState(true)
                RestoreWorker.restore(activity, activity.selectedBackupName)
            }
        }
    }
}
