/*
 * On click, reads the item at the holder's current position, doing nothing when that position is
 * out of range (such as -1), and passes it to onAction with "OPEN_PEXELS".
 */
package app.adapters

import android.view.View

class OpenPexelsClickListener(private val owner: ProfileAdapter, private val holder: ProfileAdapter.ProfileItemHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = owner.items.getOrNull(holder.adapterPosition) ?: return
        owner.onAction("OPEN_PEXELS", item)
    }
}
