/*
 * DiffUtil callback that matches rows by id and rebinds a matched row when equals finds a change.
 */
package app.profiles

import androidx.recyclerview.widget.DiffUtil
import profiles.ProfileEntity

/** The changes from the adapter's current items to [newItems]; a row is the same profile when the ids match. */
class ProfileDiffCallback(adapter: ProfileAdapter, private val newItems: List<ProfileEntity>) : DiffUtil.Callback() {
    /**
     * Captured at construction, so the adapter's items should be swapped for newItems only after
     * the diff is computed.
     */
    private val oldItems = adapter.items

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].id == newItems[newPosition].id
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition] == newItems[newPosition]
}
