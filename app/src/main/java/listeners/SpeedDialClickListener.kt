/*
 * Passes the tapped speed-dial entry from the adapter's current list to onSpeedDialClick.
 */
package listeners

import android.view.View
import app.adapters.SpeedDialAdapter

/** A tap on a speed-dial row (kind 1) reports its slot to the adapter's onSpeedDialClick. */
class SpeedDialClickListener(
    val adapter: SpeedDialAdapter,
    val holder: SpeedDialAdapter.SpeedDialViewHolder,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // -1 means the holder has no position, and the tap is ignored.
        val position = holder.bindingAdapterPosition
        if (position >= 0) adapter.onSpeedDialClick(adapter.currentList[position])
    }
}
