/*
 * Reads and writes the notes table through Room's SQLite driver API. Both queries share select,
 * which binds its string arguments and maps each row with toNote. The two writes run as a
 * transaction on a writable connection; the reads run on a read-only connection.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import models.Note

/** The user's notes (table notes). */
interface NoteDao {
    fun getAll(): List<Note>
    fun search(query: String): List<Note>
    fun insert(note: Note): Long
    fun update(note: Note)
}

class NoteDao_Impl(private val __db: RoomDatabase) : NoteDao {
    override fun getAll() = select("SELECT * FROM notes ORDER BY date DESC")

    /**
     * The same query is bound to both placeholders, so a note matches when its title or its text
     * contains it. SQLite LIKE ignores ASCII case, and any % or _ in the query acts as a wildcard.
     */
    override fun search(query: String) =
        select("SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR text LIKE '%' || ? || '%' ORDER BY date DESC", query, query)

    /**
     * The arguments mean not read-only and inside a transaction. last_insert_rowid is per
     * connection, so it must run on the same connection as the INSERT.
     */
    override fun insert(note: Note): Long = performBlocking(__db, false, true) { connection ->
        connection.prepare("INSERT INTO notes (title, text, date) VALUES (?, ?, ?)").use {
            it.bindText(1, note.title)
            it.bindText(2, note.text)
            it.bindLong(3, note.date)
            it.step()
        }
        // The new row's id is returned, taken from the first column of the single result row.
        connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    }

    override fun update(note: Note) = performBlocking(__db, false, true) { connection ->
        connection.prepare("UPDATE notes SET title = ?, text = ?, date = ? WHERE id = ?").use {
            it.bindText(1, note.title)
            it.bindText(2, note.text)
            it.bindLong(3, note.date)
            it.bindLong(4, note.id)
            it.step()
        }
        // The block returns Unit so that update's inferred return type is Unit.
        Unit
    }

    /**
     * Placeholders are 1-based, so args[0] binds to ?1. All rows are collected newest date first,
     * and an empty table gives an empty list.
     */
    private fun select(sql: String, vararg args: String): List<Note> = performBlocking(__db, true, false) { connection ->
        connection.prepare(sql).use { statement ->
            args.forEachIndexed { i, arg -> statement.bindText(i + 1, arg) }
            val notes = ArrayList<Note>()
            while (statement.step()) notes.add(statement.toNote())
            notes
        }
    }

    /**
     * The constructor argument order is id, title, text, date; each column is looked up by name,
     * so the order of the table's columns does not matter.
     */
    private fun SQLiteStatement.toNote() = Note(
        getLong(getColumnIndexOrThrow(this, "id")), getText(getColumnIndexOrThrow(this, "title")),
        getText(getColumnIndexOrThrow(this, "text")), getLong(getColumnIndexOrThrow(this, "date")),
    )
}
