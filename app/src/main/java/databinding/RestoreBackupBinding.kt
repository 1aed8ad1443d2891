/*
 * Binds the backup restore screen: a toolbar card, texts for the found backup and its size, the
 * account rows with the email, a progress bar, and the load and skip buttons. Each view is found
 * with requireViewById while the binding is built, so a missing id throws at once. inflate uses no
 * parent and hands the view to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/restore_backup. */
class RestoreBackupBinding(val root: View) {
    val toolbarCard = BackupToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar_card))
    val infoTitle: TextView = ViewCompat.requireViewById(root, R.id.info_title)
    val infoDesc: TextView = ViewCompat.requireViewById(root, R.id.info_desc)
    val infoSize: TextView = ViewCompat.requireViewById(root, R.id.info_size)
    val account: View = ViewCompat.requireViewById(root, R.id.account)
    val backupAccountLayout: View = ViewCompat.requireViewById(root, R.id.backup_account_layout)
    val backupAccountEmail: TextView = ViewCompat.requireViewById(root, R.id.backup_account_email)
    val progress: ProgressBar = ViewCompat.requireViewById(root, R.id.progress)
    val loadBackup: Button = ViewCompat.requireViewById(root, R.id.load_backup)
    val skip: Button = ViewCompat.requireViewById(root, R.id.skip)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.restore_backup, null, false))

        @JvmStatic
        fun bind(view: View) = RestoreBackupBinding(view)
    }
}
