/*
 * Gives typed access to the profile options sheet: the title and the activate, rename, duplicate,
 * shortcut and delete option views. Each is required through requireViewById when the binding is
 * built, and inflate gives the root no parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/bs_category_option (the profile options sheet). */
class BsCategoryOptionBinding(val root: View) {
    val profileTitle: TextView = ViewCompat.requireViewById(root, R.id.profile_title)
    val activateProfile: View = ViewCompat.requireViewById(root, R.id.activate_profile)
    val renameProfile: View = ViewCompat.requireViewById(root, R.id.rename_profile)
    val duplicateProfile: View = ViewCompat.requireViewById(root, R.id.duplicate_profile)
    val createShortcut: View = ViewCompat.requireViewById(root, R.id.create_shortcut)
    val deleteProfile: View = ViewCompat.requireViewById(root, R.id.delete_profile)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = BsCategoryOptionBinding(inflater.inflate(R.layout.bs_category_option, null, false))
    }
}
