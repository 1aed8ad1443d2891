/*
 * Each change to the search text calls viewModel.search on the NotesViewModel scoped to the
 * activity, and viewModel.results is observed through DispatchingAction(this, 2) for the
 * fragment's view lifetime. The list uses its own NotesAdapter, created the first time the view is
 * set up.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.NotesAdapter
import app.databinding.FragmentNotesSearchBinding
import app.dialer.callactions.DispatchingAction
import com.zenvovo.phoneapp.modules.dialer.viewmodels.NotesViewModel

/** Searches the notes by title and text as the user types. */
class NotesSearchFragment : Fragment() {
    /**
     * Assigned in onCreateView; onViewCreated relies on that having happened first.
     */
    lateinit var binding: FragmentNotesSearchBinding
    val adapter: Lazy<NotesAdapter> = lazy { NotesAdapter() }
    private val viewModel: NotesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotesSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.noteList.layoutManager = LinearLayoutManager(context)
        binding.noteList.adapter = adapter.value
        viewModel.results.observe(viewLifecycleOwner, DispatchingAction(this, 2))
        // The search runs again after every edit, including one that empties the box.
        binding.searchBar.searchBox.doAfterTextChanged { viewModel.search(it.toString()) }
    }
}
