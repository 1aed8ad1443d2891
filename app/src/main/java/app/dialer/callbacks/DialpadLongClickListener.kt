/*
 * Clears the dialer's digits field on long press and passes the empty string to onDigitsChanged so
 * the fragment sees the cleared state.
 */
package app.dialer.callbacks

import android.view.View
import biz.ctunes.callingtunes.modules.dialer.fragments.DialerFragment

class DialpadLongClickListener(private val dialerFragment: DialerFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        with(dialerFragment) {
            binding.digits.setText(null)
            onDigitsChanged("")
        }
        // Returning true consumes the long press, so no ordinary click follows when the finger
        // lifts.
        return true
    }
}
