/*
 * Diffs the adapter's current call screens against a new list. Entries are matched by mediaPath
 * and redrawn only when they are not equal. Both lists are read by index, so adapter.items must
 * still hold the old list while DiffUtil runs.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig

class CallScreenDiffCallback(
    private val adapter: CallScreenAdapter,
    private val newItems: List<CallScreenConfig>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = adapter.items[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.mediaPath == new.mediaPath
    }

    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = adapter.items.size
}
