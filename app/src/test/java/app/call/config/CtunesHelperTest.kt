/*
 * Checks how CtunesHelper picks a call's screen configuration. A number that the contacts provider
 * resolves to a contact with a stored assignment gets that assignment. Any other number, or no
 * call at all, gets one shared default, and turning off call_background yields null. Calls are
 * built by reflection with only a handle, and a minimal provider answers the phone lookups.
 */
package app.call.config

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import contacts.ContactBatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class CtunesHelperTest {

    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only the exact digits 5551234567 find contact 7, and any other last segment gives an
         * empty cursor. The first assertion therefore passes only if the helper looks up the
         * dialled number without its dashes.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup._ID)).apply { if (uri.lastPathSegment == "5551234567") addRow(arrayOf("7")) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Unsafe lets Call and Call.Details exist without their constructors, so everything but the
     * handle stays null or zero.
     */
    private val unsafe = ReflectionHelpers.getStaticField<Unsafe>(Unsafe::class.java, "theUnsafe")

    private fun call(number: String): Call {
        val details = unsafe.allocateInstance(Call.Details::class.java) as Call.Details
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", number, null))
        return (unsafe.allocateInstance(Call::class.java) as Call).also { ReflectionHelpers.setField(it, "mDetails", details) }
    }

    @Test
    fun callConfigIsTheContactsAssignmentElseTheDefault() = runBlocking {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication() as AppClass
        val repo = AssignedContactsRepo(app)
        // The fourth value, 7, matches the _id the provider returns for the stored number.
        repo.dao.insertAll(listOf(AssignedContacts("1", "Ann", "5551234567", "7", "CB_SINGLE", null, "/m/a.mp4", "MEDIA_VIDEO")))
        val helper = CtunesHelper(app, ContactBatch(app), repo, app.joltPreference)

        val assigned = helper.getCallConfig(call("555-123-4567"))!!
        assertTrue(assigned.customAssigned)
        assertEquals("/m/a.mp4", assigned.mediaPath)
        val other = helper.getCallConfig(call("5559876543"))!!
        assertFalse(other.customAssigned)
        // A null call returns the very object given for the unknown number, so the default is
        // built once and reused.
        assertSame(other, helper.getCallConfig(null))

        // apply() updates the in-memory preferences at once, so the next lookup already sees
        // call_background off.
        app.joltPreference.sharedPreferences.edit().putBoolean("call_background", false).apply()
        assertNull(helper.getCallConfig(call("5551234567")))
    }
}
