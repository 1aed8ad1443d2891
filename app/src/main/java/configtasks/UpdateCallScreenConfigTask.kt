/*
 * Packages one call screen config insert as a function of an SQLite connection, so the insert runs
 * only when the caller invokes it with a connection.
 */
package configtasks

import androidx.sqlite.SQLiteConnection
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import db.CallScreenConfigDao_Impl

/** kind 1: inserts the config (or replaces the row with its id); the only kind CallScreenConfigDao_Impl uses. */
class UpdateCallScreenConfigTask(
    private val dao: CallScreenConfigDao_Impl, private val config: CallScreenConfig, private val kind: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.__insertAdapterOfCallScreenConfig.insert(connection, config)
}
