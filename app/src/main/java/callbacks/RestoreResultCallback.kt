/*
 * Handles the Google sign-in result of RestoreBackupActivity. When the Drive helper accepts it,
 * the account info is refreshed and then the backups are fetched. Otherwise a sign-in failure
 * toast shows.
 */
package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import utils.AppUtils

/** The Google sign-in result of the restore screen: keeps the account and looks for its backups. */
class RestoreResultCallback(private val activity: RestoreBackupActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (activity.googleDriveHelper.onSignInResult(result)) {
            activity.updateAccountInfo()
            // Fetching here moves straight to the backup stage, without another tap on the button.
            activity.fetchBackups()
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.drive_sign_in_failed))
        }
    }
}
