/*
 * Shows the search results for the keypad digits. It observes the activity-scoped
 * SearchViewModel's results and hands them to its adapter through a listener object. A tapped
 * contact or call-now suggestion dials. The adapter and the contacts helper are created lazily, on
 * first use after the fragment is attached.
 */
package biz.ctunes.callingtunes.modules.dialer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialer.callactions.NumberHelper
import app.dialer.callbacks.DeferredAction
import app.dialer.callbacks.SearchResultsObserver
import com.zenvovo.phoneapp.modules.dialer.viewmodels.SearchViewModel
import contacts.ContactBatch
import databinding.FragmentListBinding
import models.Contact
import models.SuggestionItem
import search.SearchAdapter

/** The contacts that match the keypad's digits; a tap calls. */
class SearchFragment : Fragment() {

    val contactsHelper by lazy { ContactBatch(requireContext()) }

    val viewModel: SearchViewModel by activityViewModels()

    val searchAdapter by lazy { DeferredAction(this, 0).invoke() as SearchAdapter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentListBinding.inflate(inflater, container)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // Reading the lazy adapter here creates it before any results arrive.
        binding.list.adapter = searchAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with the view lifecycle stops delivery once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.results.observe(viewLifecycleOwner, SearchResultsObserver(this))
    }

    fun onItemClicked(item: Any?) {
        when {
            // A contact without a number does nothing, and other item types are ignored.
            item is Contact && item.number != null -> NumberHelper.dialNumber(requireActivity(), item.number)
            // A call-now suggestion dials the current query itself, so a number that is not in
            // contacts can still be called.
            item is SuggestionItem && item.action == "call_now" -> NumberHelper.dialNumber(requireActivity(), viewModel.searchQuery)
        }
    }
}
