/*
 * Wraps updates of assigned contact rows as functions of an SQLite connection: one for a single
 * entity and one for a list. Both go through the DAO's update adapter.
 */
package contacttasks

import androidx.sqlite.SQLiteConnection
import com.zenvovo.phoneapp.data.model.AssignedContacts
import db.AssignedContactsDao_Impl

// kind 1: updates (the only kind AssignedContactsDao_Impl uses).

class UpdateAssignedContactTask(
    private val kind: Int, private val dao: AssignedContactsDao_Impl, private val entity: AssignedContacts
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.__updateAdapterOfAssignedContacts.handle(connection, entity)
}

class UpdateAssignedContactsListTask(
    private val kind: Int, private val dao: AssignedContactsDao_Impl, private val list: List<AssignedContacts>
) : (SQLiteConnection) -> Unit {
    /**
     * handleMultiple applies the same update adapter to every entity in the list.
     */
    override fun invoke(connection: SQLiteConnection) = dao.__updateAdapterOfAssignedContacts.handleMultiple(connection, list)
}
