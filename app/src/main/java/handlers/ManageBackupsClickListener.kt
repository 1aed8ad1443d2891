/*
 * Opens the URL from R.string.backup_manage_url through AppUtils.openUrl.
 */
package handlers

import android.view.View
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import utils.AppUtils

/** The backup screen's "manage backups": opens the backups page of Google Drive. */
class ManageBackupsClickListener(private val activity: GoogleDriveBackup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.openUrl(activity, activity.getString(R.string.backup_manage_url))
    }
}
