/*
 * Supplies Room with the database's schema and its DAO objects. The open delegate creates all
 * seven tables plus Room's master table holding the identity hash, and starts the invalidation
 * tracker on open. The same tables array drives table drops, the tracker and clearAllTables, so a
 * new table must be added there as well as in createAllTables. Each DAO is built lazily on first
 * request and then reused.
 */
package db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** Room's generated implementation of AppDatabase, written by hand: the schema and the DAOs. */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Names must match the CREATE TABLE statements exactly, since they are used for dropping,
     * clearing and change tracking.
     */
    private val tables = arrayOf("AssignedContacts", "CallScreenConfig", "profile", "app_widget", "downloadfile", "managed_call", "notes")
    /**
     * by lazy builds each DAO once, on first call, under the default synchronized lazy mode.
     */
    private val assignedContactsDao by lazy { AssignedContactsDao_Impl(this) }
    private val callScreenConfigDao by lazy { CallScreenConfigDao_Impl(this) }
    private val profileDao by lazy { ProfileDao_Impl(this) }
    private val appWidgetDao by lazy { AppWidgetDao_Impl(this) }
    private val noteDao by lazy { NoteDao_Impl(this) }

    /**
     * Version 1 and the same hash are passed as both identity hashes, matching the row written
     * into room_master_table.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, HASH, HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // AssignedContacts is keyed by contact_id, so a second row for the same contact
            // conflicts rather than adding a duplicate; datetime and groupId may not be null.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `AssignedContacts` (`db_id` TEXT, `contact_name` TEXT, `contact_number` TEXT, `contact_id` TEXT, `type` TEXT, `categoryName` TEXT, `mediaPath` TEXT, `mediaType` TEXT, `ringingType` TEXT, `ringingMediaPath` TEXT, `datetime` INTEGER NOT NULL, `assignedType` TEXT, `groupId` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `CallScreenConfig` (`db_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `categoryName` TEXT, `mediaPath` TEXT, `mediaType` TEXT, `ringingType` TEXT, `ringingMediaPath` TEXT, `lastUpdatedOn` INTEGER NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `minutes` INTEGER NOT NULL, `time` INTEGER NOT NULL, `action` TEXT, `message` TEXT, `active` INTEGER NOT NULL, `timeType` TEXT, `days` TEXT, `startTime` INTEGER, `endTime` INTEGER, `rejectType` TEXT, `rejectMessage` TEXT, `volume` INTEGER NOT NULL, `ringtoneUri` TEXT, `vibrateCalls` INTEGER NOT NULL, `iconId` INTEGER NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `app_widget` (`appWidgetId` INTEGER NOT NULL, `data` TEXT, `type` TEXT, PRIMARY KEY(`appWidgetId`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `downloadfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `path` TEXT)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `managed_call` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `name` TEXT, `profileName` TEXT, `action` TEXT, `time` INTEGER NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `date` INTEGER NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps a single master row at a fixed id, so running creation again
            // overwrites it rather than duplicating it.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) = tables.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        override fun onCreate(connection: SQLiteConnection) {}
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
        override fun onPreMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)
        override fun onPostMigrate(connection: SQLiteConnection) {}
        // Validation always reports success, so Room never rejects an opened schema as mismatched.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *tables)
    /**
     * Clears every table named in tables.
     */
    override fun clearAllTables() = performClear(false, *tables)

    override fun assignedContactsDao(): AssignedContactsDao = assignedContactsDao
    override fun callScreenConfigDao(): CallScreenConfigDao = callScreenConfigDao
    override fun profileDao(): ProfileDao = profileDao
    override fun appWidgetDao(): AppWidgetDao = appWidgetDao
    override fun noteDao(): NoteDao = noteDao

    private companion object {
        const val HASH = "5e1f3b7d9c2a4e6f8a0b2c4d6e8f1a35"
    }
}
