/*
 * EntryItems count as the same row when their keys match, so an entry that changed but kept its
 * key is updated in place.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

import entries.EntryItem

class ItemDiffCallback : DiffUtil.ItemCallback<EntryItem>() {
    override fun areContentsTheSame(oldItem: EntryItem, newItem: EntryItem) =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: EntryItem, newItem: EntryItem) =
        oldItem.key == newItem.key
}
