/*
 * Holds the toolbar of a backup screen; bind wraps an existing view, which must contain the
 * toolbar id.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/backup_toolbar (the toolbar card of the backup screens). */
class BackupToolbarBinding(val root: View) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)

    companion object {
        @JvmStatic
        fun bind(view: View) = BackupToolbarBinding(view)
    }
}
