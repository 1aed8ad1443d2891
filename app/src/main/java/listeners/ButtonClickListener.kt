/*
 * Handles a tap on a call-button style row by passing that row's style and position to the
 * adapter.
 */
package listeners

import android.view.View
import app.adapters.CallButtonStyleAdapter

/** A tap on a call-button-style row (kind 1) selects its style, as a press on its radio does. */
class ButtonClickListener(
    val kind: Int,
    val adapter: CallButtonStyleAdapter,
    val holder: CallButtonStyleAdapter.CallButtonStyleViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A holder without a bound position reports -1 (NO_POSITION), and the tap is ignored.
        val position = holder.bindingAdapterPosition
        if (position >= 0) adapter.onStyleSelected(adapter.styles[position], position)
    }
}
