/*
 * Passes a user's checkbox change on a row to the owner's onToggle, using the item found at the
 * holder's current position.
 */
package app.adapters

import android.widget.CompoundButton

class SelectionCheckListener(val owner: CheckableListAdapter, val holder: CheckableListAdapter.CheckableViewHolder) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switchView: CompoundButton, isChecked: Boolean) {
        // An invalid or out-of-range position drops the event.
        val item = owner.currentList.getOrNull(holder.bindingAdapterPosition) ?: return
        // Programmatic check changes and disabled items never reach onToggle.
        if (item.enabled && switchView.isPressed) {
            owner.onToggle(item, isChecked)
        }
    }
}
