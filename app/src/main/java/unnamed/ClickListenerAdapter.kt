/*
 * Wraps a function as a dialog click listener and discards the clicked button's index.
 */
package unnamed

import android.content.DialogInterface

class ClickListenerAdapter(
    val handleClick: (DialogInterface) -> Any?
) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface, p1: Int) {
        handleClick(p0)
    }
}
