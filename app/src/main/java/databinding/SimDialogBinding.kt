/*
 * Inflates the SIM dialog layout without a parent and keeps its root and the remember check box,
 * found once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.zenvovo.phoneapp.R

/** View binding of layout/sim_dialog: the "remember this SIM" check box under the SIM list. */
class SimDialogBinding(val root: View) {
    val remember: CheckBox = root.findViewById(R.id.remember)

    companion object {
        fun inflate(inflater: LayoutInflater) = SimDialogBinding(inflater.inflate(R.layout.sim_dialog, null, false))
    }
}
