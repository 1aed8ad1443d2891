/*
 * Binds the Drive backup screen: a toolbar card, buttons to back up, restore and manage backups,
 * and the rows for account, frequency and network. It also holds texts for drive, size and status,
 * plus two progress bars. All views are looked up with requireViewById as the binding is created,
 * so a layout missing any id fails at once rather than on first use. inflate uses no parent and
 * passes the view to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/google_drive_backup. */
class GoogleDriveBackupBinding(val root: View) {
    /**
     * The toolbar card gets its own binding from BackupToolbarBinding.bind, built before the other
     * fields.
     */
    val toolbarCard = BackupToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar_card))
    val restoreNow: Button = ViewCompat.requireViewById(root, R.id.restore_now)
    val wifiCellularLayout: View = ViewCompat.requireViewById(root, R.id.wifi_cellular_layout)
    val backupFreqHeadingLayout: View = ViewCompat.requireViewById(root, R.id.backup_freq_heading_layout)
    val manageBackupsButton: Button = ViewCompat.requireViewById(root, R.id.manage_backups_button)
    val backup: Button = ViewCompat.requireViewById(root, R.id.backup)
    val driveSettings: View = ViewCompat.requireViewById(root, R.id.drive_settings)
    val backupAccountText: TextView = ViewCompat.requireViewById(root, R.id.backup_account_text)
    val backupFreqText: TextView = ViewCompat.requireViewById(root, R.id.backup_freq_text)
    val wifiCellularText: TextView = ViewCompat.requireViewById(root, R.id.wifi_cellular_text)
    val driveInfo: TextView = ViewCompat.requireViewById(root, R.id.drive_info)
    val sizeInfo: TextView = ViewCompat.requireViewById(root, R.id.size_info)
    val progress: ProgressBar = ViewCompat.requireViewById(root, R.id.progress)
    val backupLoadingProgress: ProgressBar = ViewCompat.requireViewById(root, R.id.backup_loading_progress)
    val backupStatusView: TextView = ViewCompat.requireViewById(root, R.id.backup_status_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.google_drive_backup, null, false))

        @JvmStatic
        fun bind(view: View) = GoogleDriveBackupBinding(view)
    }
}
