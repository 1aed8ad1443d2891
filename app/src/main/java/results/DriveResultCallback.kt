/*
 * Passes the sign-in result to the activity's Drive helper. On success it schedules automatic
 * backups with the saved frequency and then redraws the backup screen; on failure it only shows
 * the sign-in-failed toast.
 */
package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import utils.AppUtils
import workers.BackupWorker

/** The Google sign-in result of the backup screen: keeps the account, schedules the backups and shows them. */
class DriveResultCallback(private val activity: GoogleDriveBackup, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (activity.googleDriveHelper.onSignInResult(result)) {
            BackupWorker.schedule(activity)
            activity.refreshUi()
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.drive_sign_in_failed))
        }
    }
}
