/*
 * Holds the SQL behind the contact-assignment DAO as function objects, each taking a connection
 * and doing one statement. Deletes go through run, which binds and then steps once. Reads go
 * through select, which binds, maps the thirteen named columns to indexes and builds one
 * AssignedContacts per row. Insert and list delete hand off to the DAO's adapters instead, and the
 * observe queries reuse the get and find tasks, so every read shares one row mapping.
 */
package db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import com.zenvovo.phoneapp.data.model.AssignedContacts

// The statements of AssignedContactsDao_Impl, each run by Room on a connection. Where a class takes a
// kind, it is the selector of the DAO lambdas merged into it.

private fun SQLiteConnection.run(sql: String, bind: (SQLiteStatement) -> Unit) {
    // use closes the statement even if binding or stepping throws; one step is enough because a
    // DELETE returns no rows.
    prepare(sql).use { bind(it); it.step() }
}

private fun SQLiteConnection.select(sql: String, bind: (SQLiteStatement) -> Unit = {}): MutableList<AssignedContacts> =
    prepare(sql).use { s ->
        bind(s)
        // Looking columns up by name makes the mapping independent of column order in SELECT *; a
        // missing column throws.
        val c = arrayOf("db_id", "contact_name", "contact_number", "contact_id", "type", "categoryName", "mediaPath",
            "mediaType", "ringingType", "ringingMediaPath", "datetime", "assignedType", "groupId")
            .map { getColumnIndexOrThrow(s, it) }
        // SQL NULL becomes a Kotlin null; other values are read as text.
        fun text(i: Int) = if (s.isNull(c[i])) null else s.getText(c[i])
        val rows = ArrayList<AssignedContacts>()
        while (s.step()) {
            // Arguments follow the column list: c[10] is datetime and c[12] is groupId, read as
            // longs since both are NOT NULL in the table.
            rows += AssignedContacts(text(0), text(1), text(2), text(3), text(4), text(5), text(6), text(7), text(8),
                text(9), s.getLong(c[10]), text(11), s.getLong(c[12]))
        }
        // An empty result gives an empty list, never null.
        rows
    }

class InsertAssignedContactsTask(private val dao: AssignedContactsDao_Impl, private val list: List<AssignedContacts>) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.__insertAdapterOfAssignedContacts.insertAll(connection, list)
}

/** kind 0: deletes the listed rows. */
class DeleteAssignedContactsListTask(
    private val kind: Int, private val dao: AssignedContactsDao_Impl, private val list: List<AssignedContacts>
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.__deleteAdapterOfAssignedContacts.handleMultiple(connection, list)
}

/** kind 0: deletes the rows of this type and category. */
class DeleteAssignedContactsByCategoryTask(private val kind: Int, private val type: String, private val categoryName: String) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) =
        connection.run("DELETE FROM AssignedContacts WHERE type = ? AND categoryName = ?") {
            it.bindText(1, type)
            it.bindText(2, categoryName)
        }
}

/** kind 0: deletes the contact's row. */
class DeleteAssignedContactsByContactIdTask(private val contactId: String, private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) =
        connection.run("DELETE FROM AssignedContacts WHERE contact_id = ?") { it.bindText(1, contactId) }
}

class DeleteAssignedContactByIdTask(private val id: Long) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) =
        connection.run("DELETE FROM AssignedContacts WHERE db_id = ?") { it.bindLong(1, id) }
}

/** kind 0 (findByContactId) and kind 1 (getByContactId) both read the contact's row, or null. */
class FindAssignedContactByContactIdTask(private val contactId: String, private val kind: Int) :
    (SQLiteConnection) -> AssignedContacts? {
    override fun invoke(connection: SQLiteConnection) =
        connection.select("SELECT * FROM AssignedContacts WHERE contact_id = ?") { it.bindText(1, contactId) }.firstOrNull()
}

/** kind 0: every row. */
class GetAllAssignedContactsTask(private val kind: Int) : (SQLiteConnection) -> MutableList<AssignedContacts> {
    override fun invoke(connection: SQLiteConnection) = connection.select("SELECT * FROM AssignedContacts")
}

/** kind 0: every row, for the blocking getAllSync. */
class GetAllAssignedContactsBlockingTask(private val kind: Int) : (SQLiteConnection) -> MutableList<AssignedContacts> {
    override fun invoke(connection: SQLiteConnection) = connection.select("SELECT * FROM AssignedContacts")
}

class GetAssignedContactByIdTask(private val id: Long) : (SQLiteConnection) -> AssignedContacts? {
    override fun invoke(connection: SQLiteConnection) =
        connection.select("SELECT * FROM AssignedContacts WHERE db_id = ?") { it.bindLong(1, id) }.firstOrNull()
}

class ObserveAssignedContactByIdQuery(private val id: Long) : (SQLiteConnection) -> AssignedContacts? {
    /**
     * Reuses the by-id read, so observed and one-shot reads share the same row mapping.
     */
    override fun invoke(connection: SQLiteConnection) = GetAssignedContactByIdTask(id)(connection)
}

/** kind 0: the row of the contact id [key], or null; kind 1: the rows of the type [key]. */
@Suppress("UNCHECKED_CAST")
class ObserveAssignedContactsByContactIdQuery<T>(private val key: String, private val kind: Int) : (SQLiteConnection) -> T {
    /**
     * kind 0 yields one row or null, and any other kind yields the list for type key. T must
     * therefore match the kind the caller chose, or the unchecked cast fails where the result is
     * used.
     */
    override fun invoke(connection: SQLiteConnection): T =
        (if (kind == 0) FindAssignedContactByContactIdTask(key, 0)(connection)
        else connection.select("SELECT * FROM AssignedContacts WHERE type = ?") { it.bindText(1, key) }) as T
}
