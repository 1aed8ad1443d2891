package app.adapters

import androidx.recyclerview.widget.DiffUtil
import lists.ListItem

/**
 * Treats two list items as the same entry when their ids match, and as unchanged when they are
 * equal.
 */
class AnsweringStyleDiffCallback :
    DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ) = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ) = oldItem.id == newItem.id
}
