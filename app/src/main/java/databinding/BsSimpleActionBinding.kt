/*
 * Inflates the simple action sheet with no parent and keeps its root and action button; there is
 * no bind, so the view must come from here.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.bs_simple_action. */
class BsSimpleActionBinding(val root: View, val actionButton: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): BsSimpleActionBinding {
            val root = inflater.inflate(R.layout.bs_simple_action, null, false)
            return BsSimpleActionBinding(root, root.findViewById(R.id.action_button))
        }
    }
}
