/*
 * Turns a click on a profile row into a ProfileAction event carrying the row's current adapter
 * position, sent to the owning adapter's event listener.
 */
package app.adapters

import android.view.View

class ActionClickListener(private val owner: ProfileAdapter, private val holder: ProfileAdapter.ProfileItemHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.eventListener.onEvent(ProfileAdapter.ProfileEvent.ProfileAction(holder.adapterPosition))
    }
}
