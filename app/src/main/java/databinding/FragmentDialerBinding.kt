/*
 * Binds the dialer screen: the digits field, a backspace button, the keypad grid and the call
 * button. Views are found once when the binding is built. The parent only supplies layout params,
 * since inflate never attaches the view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageButton
import com.zenvovo.phoneapp.R

/** View binding of layout/fragment_dialer. */
class FragmentDialerBinding(val root: View) {
    val digits: EditText = root.findViewById(R.id.digits)
    val backspace: ImageButton = root.findViewById(R.id.backspace)
    val keypad: GridLayout = root.findViewById(R.id.keypad)
    val callButton: Button = root.findViewById(R.id.call_button)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            FragmentDialerBinding(inflater.inflate(R.layout.fragment_dialer, parent, false))
    }
}
