package app.sqlite

import android.graphics.Typeface
import android.os.Parcelable
import app.adapters.CursorAdapter
import app.adapters.DeleteAdapter
import app.adapters.InsertAdapter
import app.adapters.QueryAdapter
import app.adapters.TransactionHelper
import app.adapters.UpdateAdapter
import app.adapters.UpsertAdapter
import app.database.Database
import app.db.DbConnection
import app.db.DbStatement
import app.dbutils.ConnectionUtils
import app.sources.SourceType
import com.google.protobuf.i_2

abstract class EntityWriter() {

    constructor(variant: Int) : this()

    abstract fun setVersion(version: Int)
    abstract fun setFontStyle(style: Typeface, boldItalic: Boolean)

    abstract fun createInsertAdapter(database: Database): InsertAdapter
    abstract fun createDeleteAdapter(database: Database): DeleteAdapter
    abstract fun createUpdateAdapter(database: Database, updateAdapter: DeleteAdapter): UpdateAdapter
    abstract fun createQueryAdapter(): QueryAdapter
    abstract fun createCursorAdapter(): CursorAdapter
    abstract fun createUpsertAdapter(): UpsertAdapter
    abstract fun createTransactionHelper(): TransactionHelper

    abstract fun prepareQuery(sourceSet: String, sourceType: SourceType): Any?
    abstract fun executeNamed(mainExecutor: Runnable, capabilityApi: String)

    open fun insert(connection: DbConnection, entity: Parcelable?) {
        if (entity == null) return
        // use closes the statement even if binding or stepping throws; a null entity is ignored.
        connection.prepare(getSql()).use {
            bindEntity(it, entity)
            it.step()
        }
    }

    open fun insertAll(connection: DbConnection, entities: List<Any?>?) {
        if (entities == null) return
        // One prepared statement serves every entity; reset after each step lets it run again with
        // fresh bindings. Null elements are skipped.
        connection.prepare(getSql()).use { statement ->
            for (entity in entities) {
                if (entity == null) continue
                bindEntity(statement, entity)
                statement.step()
                statement.reset()
            }
        }
    }

    /**
     * Returns -1 for a null entity or when the insert changed no rows; otherwise returns the new
     * rowid.
     */
    open fun insertReturningId(connection: DbConnection, entity: Any?): Long {
        if (entity == null) return -1L
        var generatedId = -1L
        connection.prepare(getSql()).use { statement ->
            bindEntity(statement, entity)
            statement.step()
        }
        // last_insert_rowid() is per connection and keeps its old value when nothing was inserted,
        // so the change count guards against returning a rowid from an earlier insert.
        if (ConnectionUtils.getChangeCount(connection) != 0) {
            connection.prepare("SELECT last_insert_rowid()").use { statement ->
                statement.step()
                generatedId = statement.getLong(0)
            }
        }
        return generatedId
    }

    abstract fun bindBytes(value: i_2)
    abstract fun bindDouble(value: Double)
    abstract fun bindNull()
    abstract fun bindLong(value: Long)
    abstract fun bindText(value: String)
    abstract fun isSupported(): Boolean

    abstract fun getSql(): String
    abstract fun bindEntity(statement: DbStatement, entity: Any)

    abstract fun clearBindings()

    companion object {
        const val DEFAULT_ID = 0
    }
}
