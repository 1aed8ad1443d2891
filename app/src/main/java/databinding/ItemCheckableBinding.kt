/*
 * Binds one checkable row by finding its container, icon, label and check box inside the given
 * root; there is no inflate, so the row must already exist.
 */
package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of item_checkable: a row with a drag handle, a label and a checkbox. */
class ItemCheckableBinding(val root: View, val container: View, val icon: ImageView, val label: TextView, val checkBox: CheckBox) {
    companion object {
        fun bind(root: View) = ItemCheckableBinding(
            root, root.findViewById(R.id.container), root.findViewById(R.id.icon),
            root.findViewById(R.id.label), root.findViewById(R.id.check_box)
        )
    }
}
