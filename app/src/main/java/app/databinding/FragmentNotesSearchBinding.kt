/*
 * Inflates the notes search layout and wraps the included search bar with its search box, along
 * with the placeholder and the note list.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of fragment_notes_search, with its included search bar. */
class FragmentNotesSearchBinding(val root: View, val searchBar: NotesSearchBarBinding, val placeholder: View, val noteList: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentNotesSearchBinding {
            val root = inflater.inflate(R.layout.fragment_notes_search, parent, attach)
            // The search box is looked up inside the bar, not the whole layout; a missing
            // search_bar id leaves bar null, and the next lookup throws.
            val bar = root.findViewById<View>(R.id.search_bar)
            return FragmentNotesSearchBinding(
                root, NotesSearchBarBinding(bar, bar.findViewById(R.id.search_box)), root.findViewById(R.id.placeholder),
                root.findViewById(R.id.note_list),
            )
        }
    }
}

/** View binding of notes_search_bar. */
class NotesSearchBarBinding(val root: View, val searchBox: EditText)
