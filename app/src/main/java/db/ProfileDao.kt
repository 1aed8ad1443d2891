/*
 * Room DAO for call profiles and the log of calls they handled, written against SQLite statements.
 * Single reads run on a read-only connection. Every write runs in a transaction through
 * performSuspending. The two observe methods return LiveData from the invalidation tracker, which
 * re-runs the query after any write to its table. readProfile and bindProfile hold the one column
 * order that insert and update share.
 */
package db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.ManagedCall
import profiles.ProfileEntity

/** The call profiles (table profile) and the calls they handled (table managed_call). */
interface ProfileDao {
    suspend fun getActiveProfile(): ProfileEntity?
    suspend fun deactivateAll()

    fun observeAll(): LiveData<List<ProfileEntity>>
    suspend fun getById(id: Int): ProfileEntity?
    suspend fun insert(profile: ProfileEntity): Long
    suspend fun update(profile: ProfileEntity)
    suspend fun delete(id: Int)
    suspend fun setActive(id: Int, active: Boolean)

    fun observeManagedCalls(): LiveData<List<ManagedCall>>
    suspend fun insertManagedCall(call: ManagedCall)
    suspend fun deleteManagedCalls(ids: List<Int>)
    suspend fun deleteAllManagedCalls()
}

class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao {
    /**
     * The query lives in the task object passed to performSuspending, which runs it read-only and
     * without a transaction; the untyped result is cast to ProfileEntity?.
     */
    override suspend fun getActiveProfile() =
        performSuspending(__db, true, false, DeleteAllCallScreenConfigsTask(1)) as ProfileEntity?

    override suspend fun deactivateAll() {
        // This is a write inside a transaction; the statement itself is in the task object.
        performSuspending(__db, false, true, SelectCallScreenConfigsTask(1))
    }

    /**
     * The tracker re-runs this query whenever the profile table changes, so observers always get
     * the whole list, highest id first.
     */
    override fun observeAll(): LiveData<List<ProfileEntity>> =
        __db.invalidationTracker.createLiveData(arrayOf("profile"), false) { _connection ->
            _connection.prepare("SELECT * FROM profile ORDER BY id DESC").use { _stmt ->
                val list = ArrayList<ProfileEntity>()
                while (_stmt.step()) list.add(readProfile(_stmt))
                list
            }
        }

    override suspend fun getById(id: Int): ProfileEntity? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM profile WHERE id = ?").use { _stmt ->
            _stmt.bindLong(1, id.toLong())
            // Only the first row is read; when no profile has this id the result is null.
            if (_stmt.step()) readProfile(_stmt) else null
        }
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. A profile with id
     * 0 therefore gets a fresh id, while id 7 is inserted as 7 and fails if a row with that id
     * exists. The rowid of the new row is returned.
     */
    override suspend fun insert(profile: ProfileEntity): Long = performSuspending(__db, false, true) { _connection ->
        _connection.prepare(
            "INSERT INTO `profile` (`id`,`name`,`minutes`,`time`,`action`,`message`,`active`,`timeType`,`days`,`startTime`,`endTime`,`rejectType`,`rejectMessage`,`volume`,`ringtoneUri`,`vibrateCalls`,`iconId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        ).use { _stmt ->
            bindProfile(_stmt, profile)
            _stmt.step()
        }
        _connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    }

    /**
     * All 17 columns are rewritten, including id, which is set to its own value. A missing id
     * changes no rows and raises no error.
     */
    override suspend fun update(profile: ProfileEntity) {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare(
                "UPDATE `profile` SET `id` = ?,`name` = ?,`minutes` = ?,`time` = ?,`action` = ?,`message` = ?,`active` = ?,`timeType` = ?,`days` = ?,`startTime` = ?,`endTime` = ?,`rejectType` = ?,`rejectMessage` = ?,`volume` = ?,`ringtoneUri` = ?,`vibrateCalls` = ?,`iconId` = ? WHERE `id` = ?"
            ).use { _stmt ->
                bindProfile(_stmt, profile)
                // Placeholder 18 is the WHERE clause, after the 17 that bindProfile fills.
                _stmt.bindLong(18, profile.id.toLong())
                _stmt.step()
            }
        }
    }

    override suspend fun delete(id: Int) {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM profile WHERE id = ?").use { _stmt ->
                _stmt.bindLong(1, id.toLong())
                _stmt.step()
            }
        }
    }

    /**
     * The flag is stored as 1 or 0, the same encoding that bindProfile writes and readProfile
     * reads back.
     */
    override suspend fun setActive(id: Int, active: Boolean) {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("UPDATE profile SET active = ? WHERE id = ?").use { _stmt ->
                _stmt.bindLong(1, if (active) 1L else 0L)
                _stmt.bindLong(2, id.toLong())
                _stmt.step()
            }
        }
    }

    /**
     * Rows come newest call time first. The nullable text columns come back as null, not as empty
     * strings.
     */
    override fun observeManagedCalls(): LiveData<List<ManagedCall>> =
        __db.invalidationTracker.createLiveData(arrayOf("managed_call"), false) { _connection ->
            _connection.prepare("SELECT * FROM managed_call ORDER BY time DESC").use { _stmt ->
                val list = ArrayList<ManagedCall>()
                while (_stmt.step()) {
                    list.add(
                        ManagedCall(
                            _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                            _stmt.textOrNull("number"), _stmt.textOrNull("name"),
                            _stmt.textOrNull("profileName"), _stmt.textOrNull("action"),
                            _stmt.getLong(getColumnIndexOrThrow(_stmt, "time")),
                        )
                    )
                }
                list
            }
        }

    /**
     * As with profiles, an id of 0 becomes NULL through nullif, so new calls get an id assigned by
     * SQLite.
     */
    override suspend fun insertManagedCall(call: ManagedCall) {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare(
                "INSERT INTO `managed_call` (`id`,`number`,`name`,`profileName`,`action`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)"
            ).use { _stmt ->
                _stmt.bindLong(1, call.id.toLong())
                _stmt.bindTextOrNull(2, call.number)
                _stmt.bindTextOrNull(3, call.name)
                _stmt.bindTextOrNull(4, call.profileName)
                _stmt.bindTextOrNull(5, call.action)
                _stmt.bindLong(6, call.time)
                _stmt.step()
            }
        }
    }

    /**
     * One prepared statement is reused for every id, and reset is required before it can be bound
     * and stepped again. Because the loop runs in one transaction, a failure rolls back the ids
     * already deleted. An empty list deletes nothing.
     */
    override suspend fun deleteManagedCalls(ids: List<Int>) {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM managed_call WHERE id = ?").use { _stmt ->
                for (id in ids) {
                    _stmt.bindLong(1, id.toLong())
                    _stmt.step()
                    _stmt.reset()
                }
            }
        }
    }

    override suspend fun deleteAllManagedCalls() {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM managed_call").use { it.step() }
        }
    }

    /**
     * Checking isNull first means a NULL column reads as null rather than going through getText.
     */
    private fun SQLiteStatement.textOrNull(column: String): String? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }

    /**
     * This is used for startTime and endTime, which may be unset.
     */
    private fun SQLiteStatement.longOrNull(column: String): Long? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }

    /**
     * A null value is written as SQL NULL; the text and long bind methods themselves take non-null
     * values.
     */
    private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) =
        if (value == null) bindNull(index) else bindText(index, value)

    private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) =
        if (value == null) bindNull(index) else bindLong(index, value)

    /**
     * Column values go in the order of ProfileEntity's constructor. The active and vibrateCalls
     * integers become true for any non-zero value.
     */
    private fun readProfile(s: SQLiteStatement) = ProfileEntity(
        s.getLong(getColumnIndexOrThrow(s, "id")).toInt(), s.textOrNull("name"),
        s.getLong(getColumnIndexOrThrow(s, "minutes")).toInt(), s.getLong(getColumnIndexOrThrow(s, "time")),
        s.textOrNull("action"), s.textOrNull("message"), s.getLong(getColumnIndexOrThrow(s, "active")) != 0L,
        s.textOrNull("timeType"), s.textOrNull("days"), s.longOrNull("startTime"), s.longOrNull("endTime"),
        s.textOrNull("rejectType"), s.textOrNull("rejectMessage"), s.getLong(getColumnIndexOrThrow(s, "volume")).toInt(),
        s.textOrNull("ringtoneUri"), s.getLong(getColumnIndexOrThrow(s, "vibrateCalls")) != 0L,
        s.getLong(getColumnIndexOrThrow(s, "iconId")).toInt(),
    )

    /**
     * Placeholders 1 to 17 follow the column lists of both the INSERT and the UPDATE, so adding a
     * column means changing both SQL strings and this method. Booleans are written as 1 or 0.
     */
    private fun bindProfile(s: SQLiteStatement, p: ProfileEntity) {
        s.bindLong(1, p.id.toLong()); s.bindTextOrNull(2, p.name); s.bindLong(3, p.minutes.toLong())
        s.bindLong(4, p.time); s.bindTextOrNull(5, p.action); s.bindTextOrNull(6, p.message)
        s.bindLong(7, if (p.isActive) 1L else 0L); s.bindTextOrNull(8, p.timeType); s.bindTextOrNull(9, p.days)
        s.bindLongOrNull(10, p.startTime); s.bindLongOrNull(11, p.endTime); s.bindTextOrNull(12, p.rejectType)
        s.bindTextOrNull(13, p.rejectMessage); s.bindLong(14, p.volume.toLong()); s.bindTextOrNull(15, p.ringtoneUri)
        s.bindLong(16, if (p.vibrateCalls) 1L else 0L); s.bindLong(17, p.iconId.toLong())
    }
}
