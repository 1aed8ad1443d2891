/*
 * Lists notes from a NotesViewModel scoped to the activity, so NotesSearchFragment works on the
 * same instance. The list follows viewModel.notes, and loadNotes runs on every resume, so notes
 * changed in NotesActivity show when the user returns. Search swaps this fragment for
 * NotesSearchFragment in the same container, on the back stack.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments

import app.dialer.handlers.DialogActionHandler
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotesAdapter
import app.callbacks3.ActionHandler
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.viewmodels.NotesViewModel
import com.zenvovo.phoneapp.ui.activities.notes.NotesActivity

/** The notes tab: the notes list (a tap edits the note), a new note, the search and the statistics menu. */
class NotesFragment : Fragment(R.layout.fragment_notes) {
    val viewModel: NotesViewModel by activityViewModels()
    /**
     * The adapter's item action is DialogActionHandler(this, 1).
     */
    private val listAdapter by lazy { NotesAdapter(DialogActionHandler(this, 1)) }

    fun getNotesAdapter() = listAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.notes_toolbar)
        toolbar.setTitle(R.string.notes_title)
        toolbar.inflateMenu(R.menu.notes)
        toolbar.setOnMenuItemClickListener(ActionHandler(this, 0))
        view.findViewById<RecyclerView>(R.id.note_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        view.findViewById<View>(R.id.new_note).setOnClickListener { startActivity(Intent(context, NotesActivity::class.java)) }
        view.findViewById<View>(R.id.open_search).setOnClickListener {
            // Replaces whatever fills this fragment's parent container, and adds the change to the
            // back stack so Back returns to the list.
            parentFragmentManager.beginTransaction().replace((view.parent as View).id, NotesSearchFragment())
                .addToBackStack(null).commit()
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
        // stale view gets updates.
        viewModel.notes.observe(viewLifecycleOwner) { listAdapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the tab comes back, not only when the view is first created.
        viewModel.loadNotes()
    }
}
