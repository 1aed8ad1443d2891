/*
 * Runs one SQL statement against a connection; subclasses supply the statement through getSql and
 * fill it through bindEntity. Null input is skipped by every path. The batch path prepares the
 * statement once and steps it per entity. insertReturningId follows the statement with a
 * last_insert_rowid query. handle and handleMultiple reuse the insert paths.
 */
package app.sqlite

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Base of the entity adapters: getSql is the insert, update or delete statement, bindEntity fills it. */
abstract class EntityWriter() {

    constructor(variant: Int) : this()

    open fun insert(connection: SQLiteConnection, entity: Any?) {
        if (entity == null) return
        // use closes the prepared statement even if binding or stepping throws.
        connection.prepare(getSql()).use {
            bindEntity(it, entity)
            it.step()
        }
    }

    open fun insertAll(connection: SQLiteConnection, entities: List<Any?>?) {
        if (entities == null) return
        connection.prepare(getSql()).use { statement ->
            for (entity in entities) {
                if (entity == null) continue
                bindEntity(statement, entity)
                statement.step()
                // Resetting makes the statement steppable again, so the next entity can rebind and
                // run it.
                statement.reset()
            }
        }
    }

    open fun insertReturningId(connection: SQLiteConnection, entity: Any?): Long {
        // A null entity yields -1, the same value as a write that changed no rows.
        if (entity == null) return -1L
        var generatedId = -1L
        connection.prepare(getSql()).use { statement ->
            bindEntity(statement, entity)
            statement.step()
        }
        // If no row changed, last_insert_rowid would still hold an earlier insert's rowid, so -1
        // is returned instead.
        if (getTotalChangedRows(connection) != 0) {
            connection.prepare("SELECT last_insert_rowid()").use { statement ->
                statement.step()
                generatedId = statement.getLong(0)
            }
        }
        return generatedId
    }

    // Delete and update adapters run their statement the same way, once per entity.
    fun handle(connection: SQLiteConnection, entity: Any?) = insert(connection, entity)

    fun handleMultiple(connection: SQLiteConnection, entities: List<Any?>?) = insertAll(connection, entities)

    abstract fun getSql(): String
    abstract fun bindEntity(statement: SQLiteStatement, entity: Any)

    companion object {
        const val DEFAULT_ID = 0
    }
}
