/*
 * Fills the notes statistics dialog from the notes adapter's current list: the note count, the
 * word count and the character count.
 */
package dialogs

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesFragment
import unnamed.positiveButton

/** Sets up the notes statistics dialog (kind 2): how many notes, words and characters they hold. */
class DialogSetup(private val fragment: NotesFragment, private val kind: Int) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        val notes = fragment.getNotesAdapter().currentList
        val texts = notes.map { it.title + " " + it.text }
        // Title and text are joined by a space and split on runs of whitespace, with empty pieces
        // dropped; "Shop" plus " milk  eggs" counts 3 words.
        val words = texts.sumOf { text -> text.split(Regex("\\s+")).count { it.isNotEmpty() } }
        // Characters are the title and text lengths added together, whitespace included, without
        // the joining space.
        val characters = notes.sumOf { it.title.length + it.text.length }
        builder.setTitle(R.string.notes_stats)
        builder.message = fragment.getString(R.string.notes_stats_text, notes.size, words, characters)
        builder.positiveButton(fragment.getString(R.string.ok)) {}
    }
}
