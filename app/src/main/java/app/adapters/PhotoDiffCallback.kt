/*
 * Lets DiffUtil compare the adapter's current items, as the old list, with a new list of URL
 * strings. Both identity and contents use plain string equality, so a changed URL counts as one
 * removal and one insertion.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

class PhotoDiffCallback(
    private val adapter: PhotoAdapter,
    private val newList: ArrayList<String>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = adapter.items.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.items[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.items[oldItemPosition] == newList[newItemPosition]
}
