/*
 * A long press sends PhotoEvent.Deselected at the holder's position to owner.clickListener and
 * always returns true, consuming the event.
 */
package app.adapters

import android.view.View

class CheckableLongClickListener(val owner: PhotoAdapter, val holder: PhotoAdapter.PhotoViewHolder) :
    View.OnLongClickListener {
    override fun onLongClick(currView: View?): Boolean {
        owner.clickListener.onEvent(PhotoAdapter.PhotoEvent.Deselected(holder.bindingAdapterPosition))
        return true
    }
}
