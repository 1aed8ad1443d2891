/*
 * A click listener that starts RestoreBackupActivity from the backup activity with a plain
 * explicit intent carrying no extras, leaving the backup activity beneath it.
 */
package actions

import android.content.Intent
import android.view.View
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity

/** The backup screen's "restore now": opens the restore screen. ([kind] is the index the screen passes.) */
class RestoreNowClickListener(private val activity: GoogleDriveBackup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, RestoreBackupActivity::class.java))
    }
}
