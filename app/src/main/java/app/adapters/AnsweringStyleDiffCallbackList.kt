/*
 * Compares the adapter's current styles with a new list so that DiffUtil can work out row moves
 * and changes. Rows are matched by key, and a matched row is redrawn only when the two styles
 * differ.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.ui.activities.AnsweringStyle
import java.util.ArrayList

class AnsweringStyleDiffCallbackList(
    private val adapter: AnsweringStyleAdapter,
    private val newItems: ArrayList<AnsweringStyle.Style>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = adapter.items[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.key == new.key
    }

    override fun getNewListSize() = newItems.size

    /**
     * The old size comes from adapter.items, so that field must still hold the old list while the
     * diff runs.
     */
    override fun getOldListSize() = adapter.items.size
}
