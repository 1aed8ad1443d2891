/*
 * A plain RecyclerView adapter over a list that submitList replaces wholesale. Each bound row
 * shows the note's title and text and forwards taps to the optional callback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import models.Note

/** The notes list: each row shows a note's title and text; a tap gives the note to [onClick]. */
class NotesAdapter(private val onClick: ((Note) -> Any?)? = null) : RecyclerView.Adapter<NotesAdapter.Holder>() {
    var currentList: List<Note> = emptyList()
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.note_title)
        val text: TextView = view.findViewById(R.id.note_text)
    }

    /**
     * Keeps the given list by reference without diffing, so every row rebinds. Later edits to that
     * list show only after the next notify.
     */
    fun submitList(notes: List<Note>) {
        currentList = notes
        notifyDataSetChanged()
    }

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_note, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val note = currentList[position]
        holder.title.text = note.title
        holder.text.text = note.text
        // With no onClick, the row still takes taps but does nothing.
        holder.itemView.setOnClickListener { onClick?.invoke(note) }
    }
}
