/*
 * An adapter observer that makes the decoration recompute every header from the adapter's current
 * items on a full change, an insert or a removal.
 */
package app.calls

import androidx.recyclerview.widget.RecyclerView
import app.decoration.SectionItemDecoration

/** Keeps the day headers in step with the managed calls list. */
class DecorationUpdateObserver(val decoration: SectionItemDecoration) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = decoration.update()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = decoration.update()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = decoration.update()
}
