/*
 * Compares the adapter's rows with a new list for DiffUtil. It takes the adapter's list reference
 * when it is built, so it must be created before the adapter's items are replaced.
 */
package search

import androidx.recyclerview.widget.DiffUtil
import models.Contact
import models.SuggestionItem

/** The difference between the rows [adapter] shows and [newItems]. */
class SearchDiffCallback(private val adapter: SearchAdapter, private val newItems: List<Any?>) : DiffUtil.Callback() {

    private val oldItems = adapter.items

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * A contact and a suggestion are never the same row, even when their ids are equal.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldItems[oldPosition]
        val new = newItems[newPosition]
        return when {
            old is Contact && new is Contact -> old.id == new.id
            old is SuggestionItem && new is SuggestionItem -> old.id == new.id
            else -> false
        }
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldItems[oldPosition]
        val new = newItems[newPosition]
        // Suggestions count as unchanged while their labels are equal; all other items compare
        // with equals.
        return if (old is SuggestionItem && new is SuggestionItem) old.label == new.label else old == new
    }
}
