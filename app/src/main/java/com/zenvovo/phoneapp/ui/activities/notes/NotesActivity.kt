/*
 * Edits a note's title and text. Save builds a Note with the existing id, or 0 for a new note, and
 * the current time, then passes it to NotesViewModel.save. Each message the view model posts goes
 * to ConfigDispatchFunction kind 3, and then the screen closes.
 */
package com.zenvovo.phoneapp.ui.activities.notes

import com.zenvovo.phoneapp.modules.dialer.fragments.settings.ConfigDispatchFunction
import android.os.Bundle
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.viewmodels.NotesViewModel
import models.Note

/** Writes a new note, or edits EXISTING_NOTE (NOTE_ACTION NOTE_UPDATE); Save stores it and closes. */
class NotesActivity : AppCompatActivity() {
    private val viewModel: NotesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        val existing = intent.getSerializableExtra("EXISTING_NOTE") as Note?
        val title = findViewById<EditText>(R.id.note_title)
        val text = findViewById<EditText>(R.id.note_text)
        existing?.let { title.setText(it.title); text.setText(it.text) }
        findViewById<android.view.View>(R.id.save_note).setOnClickListener {
            val note = Note(existing?.id ?: 0, title.text.toString(), text.text.toString(), System.currentTimeMillis())
            viewModel.save(note)
        }
        // Every posted message, whatever it says, finishes the activity after it is dispatched.
        viewModel.message.observe(this) {
            ConfigDispatchFunction(this, 3)(it)
            finish()
        }
    }
}
