/*
 * Runs every note-database call on the IO dispatcher in viewModelScope and posts the results, so
 * main-thread callers never block and pending work stops when the view model is cleared.
 */
package com.zenvovo.phoneapp.modules.dialer.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovo.phoneapp.R
import db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.Note
import state.UiMessage

/** The notes of the database: the whole list, search results, and saving a note. */
class NotesViewModel(app: Application) : AndroidViewModel(app) {
    private val dao = AppDatabase.getInstance(app).noteDao()
    val notes = MutableLiveData<List<Note>>()
    val results = MutableLiveData<List<Note>>()
    val message = MutableLiveData<UiMessage>()

    fun loadNotes() = io { notes.postValue(dao.getAll()) }

    /**
     * An empty query returns every note instead of searching.
     */
    fun search(query: String) = io { results.postValue(if (query.isEmpty()) dao.getAll() else dao.search(query)) }

    fun save(note: Note) = io {
        // An id of 0 marks a note not yet stored, so it is inserted; any other id updates that
        // row.
        if (note.id == 0L) dao.insert(note) else dao.update(note)
        message.postValue(UiMessage(getApplication<Application>().getString(R.string.note_saved)))
    }

    private fun io(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { block() }
    }
}
