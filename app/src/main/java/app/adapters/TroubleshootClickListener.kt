/*
 * On click, passes the item at the holder's current position to onItemClick, doing nothing when
 * that position is out of range, such as -1.
 */
package app.adapters

import android.view.View

class TroubleshootClickListener(private val owner: TroubleshootAdapter, private val holder: TroubleshootAdapter.TroubleshootViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = owner.items.getOrNull(holder.adapterPosition) ?: return
        owner.onItemClick(item)
    }
}
