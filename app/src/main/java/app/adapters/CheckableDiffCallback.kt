package app.adapters

import androidx.recyclerview.widget.DiffUtil
import model.SelectableItem

// Never treats items as equal, so every submitted list rebinds all rows.
class CheckableDiffCallback : DiffUtil.ItemCallback<SelectableItem>() {
    /**
     * Returning false makes DiffUtil treat every row as removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: SelectableItem, newItem: SelectableItem) =
        false

    override fun areContentsTheSame(oldItem: SelectableItem, newItem: SelectableItem) =
        false
}
