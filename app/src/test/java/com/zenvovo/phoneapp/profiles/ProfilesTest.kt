/*
 * Drives the profile screens under Robolectric the way a user would. Each test either seeds the
 * Room database or leaves it empty, then launches an activity by its simple class name. It clicks
 * views, menu items and dialog buttons, and checks which activity was started, what the list shows
 * and what the profile table holds. `open` sets the shared `activity` field, so every helper that
 * reads views, dialogs or started intents must run after it. Asynchronous writes and list updates
 * are awaited with `waitUntil` instead of being asserted at once.
 */
package com.zenvovo.phoneapp.profiles

import com.zenvovo.phoneapp.groups.waitUntil
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.model.ManagedCall
import com.zenvovo.phoneapp.R
import androidx.room.useReaderConnection
import db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profiles.ProfileEntity
import java.util.Calendar

/** Profiles and managed calls, launched as the user reaches them. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    /**
     * Lazy, so the application is fetched only when a test first needs it, after Robolectric has
     * set up the environment.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    /**
     * This is the same database instance the activities reach through `getInstance`, so rows
     * inserted here are the ones the screens load.
     */
    private val dao by lazy { AppDatabase.getInstance(app).profileDao() }
    /**
     * `open` appends a simple class name to this prefix. The started-activity assertions compare
     * full class names built from it.
     */
    private val pkg = "com.zenvovo.phoneapp.modules.callmanagement.activities."
    private lateinit var activity: Activity

    /**
     * Creates, starts and resumes the named activity through `setup()` and makes it the current
     * one for every later helper. An unknown name throws ClassNotFoundException.
     */
    private fun open(name: String) {
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(pkg + name) as Class<Activity>).setup().get()
    }

    /**
     * Reads the profile table with raw SQL instead of the DAO. It returns each name in id order,
     * with `*` appended when `active` is 1; rows (Sleep, 1) and (Gym, 0) give ["Sleep*", "Gym"].
     * The sequence ends when `step()` returns false.
     */
    private fun profiles() = runBlocking {
        AppDatabase.getInstance(app).useReaderConnection { c ->
            c.usePrepared("SELECT name, active FROM profile ORDER BY id") { s ->
                generateSequence { if (s.step()) s.getText(0) + (if (s.getLong(1) == 1L) "*" else "") else null }.toList()
            }
        }
    }
    /**
     * Waits until two things hold: the table, in id order, equals `names` exactly, and the view
     * model's list holds the same entries in any order. This checks the stored order and what the
     * screen has loaded. The cast means it only works while a ManageProfileActivity is current.
     */
    private fun stored(vararg names: String) = waitUntil {
        val shown = (activity as ManageProfileActivity).viewModel.profiles.value.orEmpty().map { it.name + if (it.isActive) "*" else "" }
        profiles() == names.toList() && shown.sorted() == names.sorted()
    }
    /**
     * Pops the next intent the current activity started and returns its target class. It throws if
     * nothing was started or the intent has no component.
     */
    private fun started() = shadowOf(activity).nextStartedActivity.component!!.className
    /**
     * Clicks by id under `root`, which defaults to the whole window. Callers pass a row or a sheet
     * view to choose one copy of an id that repeats per row.
     */
    private fun click(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id).performClick()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Waits for an AlertDialog to be showing, optionally types into its profile_name field, then
     * presses the positive button. Passing null leaves the field alone, for plain yes/no dialogs.
     */
    private fun confirm(text: String? = null) {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        text?.let { dialog().findViewById<EditText>(R.id.profile_name)!!.setText(it) }
        dialog().getButton(BUTTON_POSITIVE).performClick()
    }
    private fun list() = activity.findViewById<RecyclerView>(R.id.list)
    /**
     * Returns only the children currently laid out in the RecyclerView, not the adapter's full
     * item count.
     */
    private fun rows() = list().run { (0 until childCount).map { getChildAt(it) } }
    /**
     * Id 0 lets the insert assign the next id, so the id order in `profiles` follows insertion
     * order. Every other field is zero, null or false.
     */
    private fun profile(name: String, active: Boolean = false) =
        ProfileEntity(0, name, 0, 0, null, null, active, null, null, null, null, null, null, 0, null, false, 0)

    @Test
    fun emptyStateThenCreateAProfile() {
        open("ManageProfileActivity")
        // With an empty table, the empty-state view is visible.
        assertTrue(activity.findViewById<View>(R.id.no_profile).isShown)
        click(R.id.action_button) // a missing permission is fixed first
        assertEquals("com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity", started())
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menuCallStatusHelp, 0)
        assertEquals(pkg + "ManageCallHelpActivity", started())
        click(R.id.managed_calls)
        assertEquals(pkg + "ManagedCalls", started())
        // Granting Do Not Disturb access on the shadow changes what the same action button opens.
        // From here on it starts the profile editor instead of the ringer screen.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationPolicyAccessGranted(true)
        click(R.id.action_button)
        assertEquals(pkg + "EditProfileActivity", started())
        // Robolectric only records started activities, so the current activity is still the list
        // screen and create_profile is clicked there.
        click(R.id.create_profile)
        confirm("Meeting")
        // The insert is asynchronous, so the test waits for the row before reading the table.
        waitUntil { rows().size == 1 }
        assertEquals(listOf("Meeting"), profiles())
        assertEquals("Meeting", rows()[0].findViewById<TextView>(R.id.name).text.toString())
        assertTrue(!activity.findViewById<View>(R.id.no_profile).isShown)
    }

    @Test
    fun optionsSheetActivatesRenamesDuplicatesAndDeletes() {
        // Sleep gets id 1 and Gym id 2, so `stored` always expects Sleep first, whichever profile
        // is active.
        runBlocking { dao.insert(profile("Sleep", active = true)); dao.insert(profile("Gym")) }
        open("ManageProfileActivity")
        waitUntil { rows().size == 2 }
        // Opens a row's options sheet and taps one option. It waits for the row by name and clicks
        // that row's `more` button. It idles the main looper so the sheet fragment is attached,
        // taps the option in the last fragment's view, then idles again so the option's posted
        // work runs.
        fun option(id: Int, row: String) {
            waitUntil { rows().any { it.findViewById<TextView>(R.id.name).text == row } }
            click(R.id.more, rows().first { it.findViewById<TextView>(R.id.name).text == row })
            shadowOf(Looper.getMainLooper()).idle()
            // The options sheet is taken to be the most recently added fragment.
            click(id, (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last().requireView())
            shadowOf(Looper.getMainLooper()).idle()
        }
        option(R.id.activate_profile, "Gym")
        confirm() // Sleep is active: confirm turning it off
        // After the confirm, Gym is active and Sleep's flag is cleared, so only one entry carries
        // `*`.
        stored("Sleep", "Gym*")
        option(R.id.rename_profile, "Gym")
        confirm("Gym time")
        stored("Sleep", "Gym time*")
        option(R.id.duplicate_profile, "Gym time")
        // The duplicate is added as a new row with the " (copy)" suffix and without the active
        // flag.
        stored("Sleep", "Gym time*", "Gym time (copy)")
        option(R.id.delete_profile, "Gym time")
        // Deleting the original leaves the copy, and Sleep stays first by id.
        stored("Sleep", "Gym time (copy)")
    }

    @Test
    fun editAProfilesDateTimeAndAction() {
        // Opened with no extras. The table starts empty, so the profile saved at the end is read
        // back as id 1.
        open("EditProfileActivity")
        activity.findViewById<EditText>(R.id.profile_name).setText("Exam")
        // Calendar months start at 0, so updateDate(2027, 0, 15) shows as 15 Jan 2027.
        click(R.id.date_text)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 0, 15); getButton(BUTTON_POSITIVE).performClick() }
        // Idling lets the dialog's listener update the field before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("15 Jan 2027", activity.findViewById<TextView>(R.id.date_text).text.toString())
        click(R.id.time_text)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 30); getButton(BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // 9:30 is displayed in 12-hour form with a zero-padded hour and AM.
        assertEquals("09:30 AM", activity.findViewById<TextView>(R.id.time_text).text.toString())
        click(R.id.item_text)
        // Picks position 3 in the action list, which must be the reject-with-message action.
        dialog().listView.performItemClick(null, 3, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Reject with a message", activity.findViewById<TextView>(R.id.item_text).text.toString())
        activity.findViewById<EditText>(R.id.reject_message).setText("In an exam")
        click(R.id.icon) // the icon list
        shadowOf(Looper.getMainLooper()).idle()
        // Position 3 in the icon list is checked below as iconId 3, so the stored id equals the
        // list position here.
        dialog().listView.performItemClick(null, 3, 3)
        click(R.id.fix_permission) // Do Not Disturb access first
        assertEquals("com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity", started())
        click(R.id.save)
        // Saving writes asynchronously and finishes the activity, so waiting on isFinishing lets
        // the read below see the row.
        waitUntil { activity.isFinishing }
        val saved = runBlocking { dao.getById(1)!! }
        // startTime must equal the picked date and time in the default time zone, with seconds and
        // milliseconds zeroed.
        assertEquals(Calendar.getInstance().apply { set(2027, 0, 15, 9, 30, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis, saved.startTime)
        assertEquals(listOf("Exam", "Reject with a message", 3, "In an exam"), listOf(saved.name, saved.action, saved.iconId, saved.rejectMessage))
    }

    @Test
    fun managedCallsUnderDayHeadersDeleteSelectedThenAll() {
        // The three calls are made now, 60,000 ms earlier and 86,400,000 ms earlier. That puts two
        // of them under today's header and one under yesterday's.
        val now = System.currentTimeMillis()
        runBlocking {
            // The index builds numbers 555000 to 555002 and names Caller 0 to Caller 2, newest
            // first.
            listOf(now, now - 60_000, now - 86_400_000).forEachIndexed { i, t ->
                dao.insertManagedCall(ManagedCall(0, "55500$i", "Caller $i", "Sleep", "Rejected", t))
            }
        }
        open("ManagedCalls")
        waitUntil { rows().size == 3 }
        val (a, b, c) = rows()
        // The row geometry shows where headers sit. a.top > 0 leaves room above the first row, b
        // starts exactly at a.bottom with no header between them, and the gap before c holds the
        // next header.
        assertTrue(a.top > 0 && b.top == a.bottom && c.top > b.bottom) // headers above today's and yesterday's first rows
        // The long press starts selection with Caller 0, the newest row, so delete-selected
        // removes only that row.
        a.performLongClick()
        click(R.id.menu_delete_selected)
        confirm()
        waitUntil { rows().size == 2 }
        assertEquals(listOf("Caller 1", "Caller 2"), rows().map { it.findViewById<TextView>(R.id.name).text.toString() })
        // Delete-all is reached through the activity's options menu and asks for its own
        // confirmation. Afterwards the empty-log view shows.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_all)
        confirm()
        waitUntil { activity.findViewById<View>(R.id.no_log_layout).isShown }
    }
}
