/*
 * Lets DiffUtil compare the adapter's current items with a new list. Items match by equals.
 * Contents are judged only by target, and DiffUtil asks about contents only for pairs that
 * areItemsTheSame has already matched.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity.TroubleshootItem

class TroubleshootDiffCallback(
    private val adapter: TroubleshootAdapter,
    private val newList: ArrayList<TroubleshootItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = adapter.items.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.items[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.items[oldItemPosition].target == newList[newItemPosition].target
}
