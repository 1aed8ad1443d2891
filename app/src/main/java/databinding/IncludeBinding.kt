/*
 * Wraps a Toolbar root; toolbar is the same view as root, and bind throws if the view is not a
 * Toolbar.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar

/** View binding of include_toolbar, the screens' toolbar (included as m_toolbar). */
class IncludeBinding(val root: Toolbar) {

    val toolbar get() = root

    companion object {
        fun bind(view: View) = IncludeBinding(view as Toolbar)
    }
}
