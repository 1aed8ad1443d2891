/*
 * Receives each new list of search matches for SearchFragment, adds a call-now suggestion when
 * nothing matched a non-empty query, and pushes the final list into the fragment's search adapter
 * through a DiffUtil diff so only the changed rows are updated.
 */
package app.dialer.callbacks

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import biz.ctunes.callingtunes.modules.dialer.fragments.SearchFragment
import com.zenvovo.phoneapp.R
import models.SuggestionItem
import search.SearchDiffCallback

class SearchResultsObserver(private val fragment: SearchFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        val allMatches = value as List<*>
        with(fragment) {
            val query = viewModel.searchQuery
            // A copy is taken so the extra suggestion never changes the list that was observed.
            val mutableList = allMatches.toMutableList()
            if (allMatches.isEmpty() && query.isNotEmpty()) {
                val item = SuggestionItem(0)
                item.label = getString(R.string.call_now, query)
                item.iconRes = R.drawable.ic_call_now
                item.action = "call_now"
                mutableList.add(item)
            }
            val adapter = searchAdapter
            // The diff is computed before the items are replaced and dispatched after, so the
            // change notifications match the list the adapter then holds.
            val diffResult = DiffUtil.calculateDiff(SearchDiffCallback(adapter, mutableList))
            adapter.items = mutableList
            diffResult.dispatchUpdatesTo(adapter)
        }
    }
}
