/*
 * Checks the customization screens. Each test launches one activity fully, taps rows of its
 * RecyclerView, and reads the result back from the app's preference store or the package manager.
 * App icons are checked through launcher aliases, and a pro icon without a purchase must open the
 * getPro sheet instead. A local contacts provider feeds the speed-dial picker one name with two
 * numbers. Other tests fill Firestore for the quiz grid and answer a permission request by hand
 * for the troubleshooter.
 */
package com.zenvovo.phoneapp.custom

import com.zenvovo.phoneapp.groups.waitUntil
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity
import com.zenvovo.phoneapp.ui.activities.AnsweringStyle
import com.zenvovo.phoneapp.ui.activities.AppIconActivity
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity
import com.zenvovo.phoneapp.ui.activities.games.QuizAndGamesActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.CallButtonStyleActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomListsTest {

    /**
     * Both getters fetch again on every access, so each read sees the current application's
     * preference store.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AppClass
    private val prefs get() = app.joltPreference.prefs

    /**
     * setup() runs create, start, resume and visible, so the list rows are laid out and can be
     * found by position.
     */
    private fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks up the row bound at an adapter position. The !! fails the test if that row was never
     * laid out.
     */
    private fun Activity.row(position: Int, list: Int = R.id.list) =
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Taps the given item of the latest dialog's list, then drains the looper so the click's
     * follow-up work runs.
     */
    private fun pickInDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
        idle()
    }

    @Test
    fun freeIconIsAppliedAndProIconShowsTheGetProSheet() {
        val activity = launch(AppIconActivity::class.java)
        activity.row(0, R.id.rv).performClick()
        // A free icon at row 0 is stored as id 0. The pro icon at row 2 must leave that value and
        // its AppIcon2 alias unchanged.
        assertEquals(0, prefs.getInt("app_icon_id", -1))
        activity.row(2, R.id.rv).performClick()
        idle()
        assertNotNull((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("getPro"))
        assertEquals(0, prefs.getInt("app_icon_id", -1))
        val alias = ComponentName(app, "com.zenvovo.phoneapp.AppIcon2")
        assertFalse(app.packageManager.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    }

    @Test
    fun appliedIconIsTheOnlyLauncherEntry() {
        // With is_user_purchased set, the pro icon at row 2 applies, unlike in the previous test.
        prefs.edit().putString("is_user_purchased", "test").commit()
        val activity = launch(AppIconActivity::class.java)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Applying icon 2 and then icon 0 checks that every switch leaves exactly one launcher
        // activity, named AppIcon followed by the index.
        for (icon in listOf(2, 0)) {
            activity.row(icon, R.id.rv).performClick()
            assertEquals(listOf("com.zenvovo.phoneapp.AppIcon$icon"), app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name })
        }
    }

    @Test
    fun answeringStyleIsStoredAsItsKey() {
        val activity = launch(AnsweringStyle::class.java)
        activity.row(1).performClick()
        assertEquals("AS_GOOGLE_L", prefs.getString("ans_style", null))
    }

    @Test
    fun callButtonStyleIsStoredByName() {
        val activity = launch(CallButtonStyleActivity::class.java)
        activity.row(2).performClick()
        assertEquals("Slide", prefs.getString("call_button_style", null))
    }

    @Test
    fun hidingTheDefaultTabMovesTheDefault() {
        val activity = launch(TabsActivity::class.java)
        // Tapping the container of row 1 hides the recents tab. Because that tab was the default,
        // the default moves to the keypad.
        activity.row(1).findViewById<android.view.View>(R.id.container).performClick()
        assertFalse(app.joltPreference.tabs().first { it.id == R.id.tab_recents }.isSelected)
        assertEquals(R.id.tab_keypad, prefs.getInt("DEFAULT_TAB", 0))
    }

    /**
     * Answers every query with the same two rows, one name with two numbers, whatever the URI or
     * selection. The rows have two values each, so the requested projection must have exactly two
     * columns.
     */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply { addRow(arrayOf("Ann", "555-0101")); addRow(arrayOf("Ann", "555-0102")) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun speedDialSlotIsSetFromAContactWithTwoNumbersThenCleared() {
        // Registered under the contacts authority, so the contact picked below and its numbers are
        // read from this provider.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = launch(ManageSpeedDialActivity::class.java)
        // Adapter positions start at zero, so the row at position 2 is speed-dial slot 3, which
        // matches the "3. Ann" label checked below.
        activity.row(2, R.id.m_list_speed).performClick()
        // The first dialog choice starts a contact pick, which the test answers with a contacts
        // URI.
        pickInDialog(0)
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")))
        // The contact has two numbers, so a chooser opens; item 1 selects the second number.
        pickInDialog(1)
        assertEquals("555-0102", app.joltPreference.speedDials()[2].number)
        // The label is updated asynchronously, so the check polls until it reads "3. Ann".
        waitUntil { activity.row(2, R.id.m_list_speed).findViewById<TextView>(R.id.label).text.toString() == "3. Ann" }
        activity.row(2, R.id.m_list_speed).performClick()
        // On a slot that is already set, dialog item 1 clears it, so hasANumber() becomes false.
        pickInDialog(1)
        assertFalse(app.joltPreference.speedDials()[2].hasANumber())
    }

    @Test
    fun quizGridShowsTwoGames() {
        // Two documents are written before launch. After one looper drain, the grid must hold both
        // and the loading view must be hidden.
        val games = FirebaseFirestore.getInstance().collection("quiz_games")
        games.document("a").set(mapOf("image" to "https://example.com/a.png", "url" to "https://example.com/a"))
        games.document("b").set(mapOf("image" to "https://example.com/b.png", "url" to "https://example.com/b"))
        val activity = launch(QuizAndGamesActivity::class.java)
        idle()
        assertEquals(2, activity.quizListAdapter.itemCount)
        assertFalse(activity.binding.loadingView.loadingLayout.isShown)
    }

    @Test
    fun troubleshooterButtonAsksAndTheListRefreshesAfterTheResult() {
        val activity = launch(TroubleshootActivity::class.java)
        // The action button of row 1 must request exactly one permission, READ_CONTACTS.
        activity.row(1).findViewById<android.view.View>(R.id.action_btn).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The grant is recorded first, then the result is delivered by hand, so the row rebinds
        // with the proceed status.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val status = activity.row(1).findViewById<TextView>(R.id.status)
        assertTrue(status.isShown)
        assertEquals(activity.getString(R.string.wizard_proceed), status.text.toString())
        // A row that has no position (being removed) ignores a tap.
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // No assertion follows, so the test fails only if this click throws.
        list.adapter!!.createViewHolder(list, 0).itemView.findViewById<android.view.View>(R.id.action_btn).performClick()
    }
}
