/*
 * Exercises the Room DAOs of the database that AppDatabase.getInstance returns for the Robolectric
 * application. Suspend DAO calls run inside runBlocking. LiveData queries are observed and polled
 * by await, which idles the main looper until a condition holds. Tables with no insert method
 * shown here get their rows through raw SQL on the writer connection. Each assigned-contact row is
 * built from one id string, so the expected values can be read straight from that id.
 */
package db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.execSQL
import androidx.room.useWriterConnection
import com.zenvovo.phoneapp.data.model.AppWidget
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
    private val contacts = db.assignedContactsDao()

    /**
     * The id string sets every field: row("2") gets contact id c2, number 5550002, media
     * /media/2.jpg and datetime 2. The type defaults to CB_SINGLE with no category.
     */
    private fun row(id: String, type: String = "CB_SINGLE", category: String? = null) =
        AssignedContacts(id, "Name $id", "555000$id", "c$id", type, category, "/media/$id.jpg", "MEDIA_IMAGE", datetime = id.toLong())

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms between tries, which gives
     * roughly three seconds before it fails with the last value. observeForever keeps the LiveData
     * active, which is what makes Room run and re-run its query.
     */
    private fun <T> LiveData<T>.await(check: (T?) -> Boolean): T? {
        observeForever {}
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("never matched: $value")
    }

    @Test
    fun assignmentsAreSavedReplacedAndRead() = runBlocking {
        contacts.insertAll(listOf(row("1"), row("2", "CB_CATEGORY", "Nature")))
        // A second insertAll with the same row replaces it rather than adding one, as the count of
        // 2 below confirms.
        contacts.insertAll(listOf(row("1").copy(mediaType = "MEDIA_VIDEO")))
        contacts.update(row("1").copy(contact_name = "Ann"))
        // updateAll moves row 2 from category Nature to Sea.
        contacts.updateAll(listOf(row("2", "CB_CATEGORY", "Sea")))

        assertEquals(2, contacts.getAll().size)
        assertEquals("Ann", contacts.getById(1)!!.contact_name)
        assertEquals("Sea", contacts.getByContactId("c2")!!.categoryName)
        // findByContactId returns a whole row, which must equal the updated one field by field.
        assertEquals(row("2", "CB_CATEGORY", "Sea"), contacts.findByContactId("c2"))
        var sync: List<AssignedContacts>? = null
        // getAllSync is a plain blocking call, so it is made off the test thread, which under
        // Robolectric is the main thread; join waits for it to finish.
        thread { sync = contacts.getAllSync() }.join()
        assertEquals(listOf("c1", "c2"), sync!!.mapNotNull { it.contact_id }.sorted())
    }

    @Test
    fun assignmentsAreDeletedByEachKey() = runBlocking {
        // Five rows are inserted so that each delete below removes a different one by a different
        // key: the whole row, the contact id, the numeric id and the category.
        contacts.insertAll(listOf(row("1"), row("2"), row("3"), row("4", "CB_CATEGORY", "Nature"), row("5", "CB_CATEGORY", "Sea")))
        contacts.deleteAll(listOf(row("1")))
        contacts.deleteByContactId("c2")
        contacts.deleteById(3)
        contacts.deleteByCategory("Nature")
        assertEquals(listOf("c5"), contacts.getAll().map { it.contact_id })
    }

    @Test
    fun watchedAssignmentsFollowChanges() {
        val categories = contacts.observeByType("CB_CATEGORY")
        // Waits for the first emission, an empty list, so that the later wait sees the insert and
        // not the starting state.
        categories.await { it?.isEmpty() == true }
        runBlocking { contacts.insertAll(listOf(row("1"), row("2", "CB_CATEGORY", "Nature"))) }
        // Only the CB_CATEGORY row matches the type filter.
        assertEquals(listOf("c2"), categories.await { it?.size == 1 }!!.map { it.contact_id })
        assertEquals("Name 1", contacts.observeById(1).await { it != null }!!.contact_name)
        runBlocking { contacts.deleteByCategory("Nature") }
        // Deleting the category empties the watched list, which shows that the query also re-runs
        // after deletes.
        categories.await { it?.isEmpty() == true }
    }

    @Test
    fun recentCallScreensComeNewestFirst() {
        val configs = db.callScreenConfigDao()
        // Rows are inserted out of order, with lastUpdatedOn values 10, 20 and 15. The expected
        // order new, mid, old therefore shows that the query sorts by that time, newest first.
        for ((path, time) in listOf("old.jpg" to 10L, "new.jpg" to 20L, "mid.jpg" to 15L)) {
            runBlocking { configs.insert(CallScreenConfig().apply { mediaPath = path; lastUpdatedOn = time }) }
        }
        val recent = configs.observeAll()
        val list = recent.await { it?.size == 3 }!!
        assertEquals(listOf("new.jpg", "mid.jpg", "old.jpg"), list.map { it.mediaPath })
        // db_id of the newest entry is the id Room assigned on insert; deleting it leaves the
        // other two in the same order.
        runBlocking { configs.deleteById(list[0].db_id) }
        assertEquals(listOf("mid.jpg", "old.jpg"), recent.await { it?.size == 2 }!!.map { it.mediaPath })
        runBlocking { configs.deleteAll() }
        recent.await { it?.isEmpty() == true }
    }

    @Test
    fun activeProfileIsReadAndAllAreDeactivated() = runBlocking {
        // Profiles are written with raw SQL, so the column list has to match the profile table or
        // the insert throws.
        db.useWriterConnection {
            for ((name, active) in listOf("Home" to 0, "Meeting" to 1)) it.execSQL(
                "INSERT INTO profile (name, minutes, time, action, active, timeType, volume, vibrateCalls, iconId) " +
                    "VALUES ('$name', 30, 0, 'reject', $active, 'time_repeating', 3, 1, 2)"
            )
        }
        val profiles = db.profileDao()
        // Of Home (active 0) and Meeting (active 1), only Meeting is active, so it is the one
        // returned.
        assertEquals("Meeting", profiles.getActiveProfile()!!.name)
        profiles.deactivateAll()
        // Once deactivateAll has run, no profile is active and the lookup gives null.
        assertNull(profiles.getActiveProfile())
    }

    @Test
    fun appWidgetsAreRead() = runBlocking {
        // The insert names no columns, so its three values must follow the table's column order,
        // which the expected AppWidget mirrors.
        db.useWriterConnection { it.execSQL("INSERT INTO app_widget VALUES (7, 'c1', 'speed_dial')") }
        assertEquals(listOf(AppWidget(7, "c1", "speed_dial")), db.appWidgetDao().getAll())
    }
}
