/*
 * ListItems with equal titles count as the same row, and they count as unchanged only when the
 * whole items are equal.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

import lists.ListItem

class PlainItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
        oldItem.title == newItem.title
}
