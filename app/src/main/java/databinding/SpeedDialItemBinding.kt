/*
 * Binds one speed dial row by finding its label inside an existing view.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of speed_dial_item. */
class SpeedDialItemBinding(val root: View, val label: TextView) {
    companion object {
        fun bind(root: View) = SpeedDialItemBinding(root, root.findViewById(R.id.label))
    }
}
