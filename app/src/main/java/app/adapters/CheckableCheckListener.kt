/*
 * Only a check change the user presses is sent on, as PhotoEvent.Selected at the holder's
 * position, whether the box became checked or unchecked.
 */
package app.adapters

import android.widget.CompoundButton

class CheckableCheckListener(val owner: PhotoAdapter, val holder: PhotoAdapter.PhotoViewHolder) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switchView: CompoundButton, isChecked: Boolean) {
        if (switchView.isPressed) {
            owner.clickListener.onEvent(PhotoAdapter.PhotoEvent.Selected(holder.bindingAdapterPosition))
        }
    }
}
