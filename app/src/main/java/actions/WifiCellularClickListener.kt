/*
 * Hands BackupHelper.choose the network title, the option array and the WIFI_CELLULAR_INFO key,
 * then refreshes the backup screen from its callback so the row shows the new choice.
 */
package actions

import android.view.View
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import helpers.BackupHelper

/** The backup screen's network row: picks Wi-Fi only or Wi-Fi and cellular (WIFI_CELLULAR_INFO). */
class WifiCellularClickListener(private val activity: GoogleDriveBackup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        BackupHelper.choose(activity, R.string.backup_network_title, R.array.backup_network_options, "WIFI_CELLULAR_INFO", 1) { activity.refreshUi() }
    }
}
