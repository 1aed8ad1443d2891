/*
 * Wraps a Toolbar root; bind passes the same view as both root and toolbar, and throws if it is
 * not a Toolbar.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar

/** View binding of layout/sounds_toolbar (written by hand). */
class SoundsToolbarBinding(val root: Toolbar, val toolbar: Toolbar) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SoundsToolbarBinding(view as Toolbar, view)
    }
}
