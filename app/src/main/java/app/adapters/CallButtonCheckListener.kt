package app.adapters

import android.widget.CompoundButton

/**
 * A SAM class for listening click of checkbox for call button styles
 */
class CallButtonCheckListener(
    val adapter: CallButtonStyleAdapter,
    val holder: CallButtonStyleAdapter.CallButtonStyleViewHolder
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Firing only while the button is pressed means the isChecked write in onBindViewHolder never
     * reports a selection.
     */
    override fun onCheckedChanged(button: CompoundButton, state: Boolean) {
        if (button.isPressed) {
            val position = holder.bindingAdapterPosition
            // An index outside styles throws here too and ends in the catch, so a stale holder
            // selects nothing.
            try {
                val style = adapter.styles[position]
                adapter.onStyleSelected(style, position)
            } catch (e: Exception) {
                // Errors from the selection callback are ignored
            }
        }
    }
}
