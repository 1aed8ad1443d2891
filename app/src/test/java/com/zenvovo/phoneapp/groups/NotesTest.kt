/*
 * Exercises the notes tab: the statistics dialog, the search screen with one hit and one miss, and
 * an edit made through NotesActivity until the change is stored. The fragment is hosted first,
 * because the database is reached through its view model. The database is then cleared and given
 * two notes. Every read or write goes through db, which runs it on its own thread and blocks until
 * that thread returns.
 */
package com.zenvovo.phoneapp.groups

import android.app.Application
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesSearchFragment
import com.zenvovo.phoneapp.ui.activities.notes.NotesActivity
import db.AppDatabase
import models.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.EditText

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * notes must be assigned by twoNotes before this getter is first read, or the lateinit access
     * throws.
     */
    private val database get() = AppDatabase.getInstance(notes.viewModel.getApplication<Application>())
    private val dao get() = database.noteDao()

    /**
     * Runs block on a new thread and waits for it with join before handing back what it produced.
     * The cast is unchecked because result starts out as null.
     */
    private fun <T> db(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private lateinit var notes: NotesFragment

    private fun twoNotes() {
        notes = host(NotesFragment())
        db { database.clearAllTables(); dao.insert(Note(title = "Shopping", text = "milk and bread", date = 1)); dao.insert(Note(title = "Call", text = "ring Ada", date = 2)) }
        // loadNotes runs after the inserts, so the adapter picks up both new rows.
        notes.viewModel.loadNotes()
        waitUntil { notes.getNotesAdapter().itemCount == 2 }
    }

    @Test
    fun statisticsSearchAndEdit() {
        twoNotes()
        notes.requireView().findViewById<Toolbar>(R.id.notes_toolbar).menu.performIdentifierAction(R.id.stats_menu, 0)
        // Words: Shopping 1 + "milk and bread" 3 + Call 1 + "ring Ada" 2 = 7. Characters: 8 + 14 +
        // 4 + 8 = 34, which counts spaces inside the texts.
        assertEquals("Notes: 2\nWords: 7\nCharacters: 34", latestDialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        notes.requireView().findViewById<View>(R.id.open_search).performClick()
        waitUntil { notes.parentFragmentManager.fragments.any { it is NotesSearchFragment } }
        val search = notes.parentFragmentManager.fragments.filterIsInstance<NotesSearchFragment>().single()
        search.binding.searchBar.searchBox.setText("milk")
        // Only the note whose text contains milk is listed, and the placeholder stays hidden.
        waitUntil { search.adapter.value.currentList.map { it.title } == listOf("Shopping") }
        assertEquals(View.GONE, search.binding.placeholder.visibility)
        search.binding.searchBar.searchBox.setText("eggs")
        // No note contains eggs yet, so the list empties and the placeholder shows.
        waitUntil { search.binding.placeholder.visibility == View.VISIBLE }
        assertTrue(search.adapter.value.currentList.isEmpty())
        notes.parentFragmentManager.popBackStackImmediate()

        // Row 1 is the Shopping note: the final check shows its text is the one that was replaced.
        row(notes.requireView().findViewById(R.id.note_list), 1).performClick()
        val intent = shadowOf(notes.requireActivity()).nextStartedActivity
        assertEquals("NOTE_UPDATE", intent.getStringExtra("NOTE_ACTION"))
        // The editor is built from the intent the row click started, so it opens in update mode
        // for that note.
        val editor = Robolectric.buildActivity(NotesActivity::class.java, intent).setup().get()
        editor.findViewById<EditText>(R.id.note_text).setText("milk, bread and eggs")
        editor.findViewById<View>(R.id.save_note).performClick()
        waitUntil { editor.isFinishing }
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast())
        // Sorting makes the check independent of row order. There are still exactly two notes, so
        // saving replaced the text instead of adding a note.
        assertEquals(listOf("milk, bread and eggs", "ring Ada"), db { dao.getAll() }.map { it.text }.sorted())
    }
}
