/*
 * Opens the backup frequency chooser and redraws the backup screen through refreshUi.
 */
package clicks

import android.view.View
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import helpers.BackupHelper

/** The backup screen's frequency row: picks how often to back up (BACKUP_FREQUENCY). */
class BackupFrequencyClickListener(private val activity: GoogleDriveBackup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the dialog title, the option array and the setting key, with refreshUi as the
        // callback so the screen can show the new frequency.
        BackupHelper.choose(activity, R.string.backup_frequency_title, R.array.backup_frequency_options, "BACKUP_FREQUENCY", 2) { activity.refreshUi() }
    }
}
