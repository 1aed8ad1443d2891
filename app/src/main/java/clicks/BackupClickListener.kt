/*
 * Chooses the backup button's action from the stored Drive authorization flag and the screen's
 * running-backup state; a tap while a backup runs does nothing.
 */
package clicks

import android.view.View
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import workers.BackupWorker

/** The backup screen's main button: signs in to Google Drive first, then backs up now. */
class BackupClickListener(private val activity: GoogleDriveBackup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // DRIVE_AUTHORIZED defaults to false, so a fresh install always goes to sign-in first.
        if (!activity.prefs().preferences.getBoolean("DRIVE_AUTHORIZED", false)) {
            activity.signInLauncher.launch(activity.googleDriveHelper.signInIntent())
        } else if (!activity.backupInProgress) {
            BackupWorker.backUpNow(activity)
        }
    }
}
