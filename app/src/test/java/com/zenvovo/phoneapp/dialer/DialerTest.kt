/*
 * Runs the main dialer activity against a content provider that serves the contacts and call-log
 * authorities from an in-memory map. setUp resets the view-model factory, grants phone permissions
 * and registers the provider for both authorities. It then seeds two contacts and one call and
 * installs a single SIM. Tests reach the keypad, contacts and recents fragments by their tags and
 * drive them through clicks, menu items, dialogs and raw touch events. Effects are checked in the
 * preferences, the provider map, the started intents and the telecom shadow's outgoing calls.
 */
package com.zenvovo.phoneapp.dialer

import com.zenvovo.phoneapp.groups.waitUntil
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.groups.row
import java.time.Duration
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.views.RowHolder
import avatar.LetterAvatar
import app.referral.sheets.MessageSheetFragment
import app.referral.sheets.RatingSheet
import biz.ctunes.callingtunes.modules.dialer.fragments.DialerFragment
import biz.ctunes.callingtunes.modules.dialer.fragments.SearchFragment
import biz.ctunes.ctunesdialer.fragments.ContactsFragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.activities.MySettingsActivity
import java.io.File
import com.zenvovo.phoneapp.ui.activities.morecustomization.ContactAvatarActivity
import models.Contact
import models.SuggestionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The address book and the call log, as rows of named columns by authority. */
class FakeProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns every stored row for the URI's authority and ignores the path and selection. Values
     * are read in projection order, so a missing key becomes null and a null projection throws.
     */
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(projection).apply { rows[uri.authority].orEmpty().forEach { row -> addRow(projection!!.map { row[it] }) } }
    /**
     * Removes every row for the authority and returns how many there were, or 0 when nothing was
     * stored.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = rows.remove(uri.authority)?.size ?: 0
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri) = null

    companion object {
        /**
         * Shared by both registrations and kept across tests, so setUp clears it before seeding.
         */
        val rows = HashMap<String?, List<Map<String, Any?>>>()
    }
}

@RunWith(RobolectricTestRunner::class)
class DialerTest {

    private val app get() = RuntimeEnvironment.getApplication() as AppClass
    private val prefs get() = app.joltPreference.inner

    @Before
    fun setUp() {
        // Clears AndroidViewModelFactory's cached static instance through reflection. Otherwise a
        // factory holding an earlier test's application would be reused.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
        )
        Robolectric.setupContentProvider(FakeProvider::class.java, ContactsContract.AUTHORITY)
        // One provider class serves both authorities; query and delete pick rows by the URI's
        // authority.
        Robolectric.setupContentProvider(FakeProvider::class.java, CallLog.AUTHORITY)
        FakeProvider.rows.clear()
        FakeProvider.rows[ContactsContract.AUTHORITY] = listOf(contact(1, "Ann", "555-0101"), contact(2, "Bob", "555-0202"))
        // The single call uses Ann's digits without the dash, so recents can match it to her.
        FakeProvider.rows[CallLog.AUTHORITY] = listOf(mapOf("_id" to 1L, "number" to "5550101", "type" to 1, "date" to 0L))
        // One active SIM by default; the two-SIM test replaces this.
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo())
    }

    private fun contact(id: Int, name: String, number: String) =
        mapOf("contact_id" to id, "display_name" to name, "data1" to number, "photo_uri" to null)

    private fun launch() = Robolectric.buildActivity(DialerActivityv2::class.java).setup().get()

    private fun DialerActivityv2.keypad(): DialerFragment {
        // Selecting the tab adds the keypad fragment, so the lookup by tag comes after it.
        binding!!.bottomNav.selectedItemId = R.id.tab_keypad
        return supportFragmentManager.findFragmentByTag("keypad") as DialerFragment
    }

    /**
     * Each key view is tagged with its own character, so every digit in the string taps its key in
     * order.
     */
    private fun DialerFragment.type(digits: String) =
        digits.forEach { binding.keypad.findViewWithTag<View>(it.toString()).performClick() }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun pressOk() {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun keypadTypesDeletesAndClears() {
        val keypad = launch().keypad()
        keypad.type("123")
        assertEquals("123", keypad.binding.digits.text.toString())
        keypad.binding.backspace.performClick()
        assertEquals("12", keypad.binding.digits.text.toString())
        // A long press on backspace clears all digits, while a short press removes only the last
        // one.
        keypad.binding.backspace.performLongClick()
        assertEquals("", keypad.binding.digits.text.toString())
    }

    @Test
    fun searchShowsAContactAndTheCallNowRow() {
        val activity = launch()
        // Search needs the contacts loaded first, or it would have nothing to match.
        waitUntil { activity.viewModel().contacts.value!!.size == 2 }
        val keypad = activity.keypad()
        val search = keypad.childFragmentManager.fragments.single() as SearchFragment
        // These digits match the end of Ann's number only, so exactly one contact appears.
        keypad.type("0101")
        assertEquals("Ann", (search.searchAdapter.items.single() as Contact).displayName)
        keypad.binding.backspace.performLongClick()
        keypad.type("999")
        // Digits that match no contact leave a single call-now suggestion labeled with the typed
        // number.
        assertEquals("Call 999", (search.searchAdapter.items.single() as SuggestionItem).label)
    }

    @Test
    fun contactsTabShowsTwoContactsOpensOneThenShowsItsEmptyView() {
        val activity = launch()
        activity.binding!!.bottomNav.selectedItemId = R.id.tab_contacts
        val contacts = activity.supportFragmentManager.findFragmentByTag("contacts") as ContactsFragment
        waitUntil { contacts.contactsAdapter().itemCount == 2 }
        assertEquals(View.GONE, contacts.binding.emptyView.root.visibility)
        // The row must be laid out before it can be clicked.
        waitUntil { contacts.binding.list.findViewHolderForAdapterPosition(1) != null }
        contacts.binding.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ContactDetailActivity::class.java.name, opened.component!!.className)
        // Rows follow the seeded order, so position 1 is Bob and the detail intent carries
        // CONTACT_ID 2.
        assertEquals(2, opened.getIntExtra("CONTACT_ID", 0))
        // With the contacts rows removed, the action button's refresh loads nothing and the empty
        // view shows.
        FakeProvider.rows.remove(ContactsContract.AUTHORITY)
        activity.binding!!.actionButton.performClick()
        waitUntil { contacts.contactsAdapter().itemCount == 0 }
        assertEquals(View.VISIBLE, contacts.binding.emptyView.root.visibility)
    }

    @Test
    fun contactAvatarStyleChosenShowsInTheContactsList() {
        val screen = Robolectric.buildActivity(ContactAvatarActivity::class.java).setup().get()
        (screen.supportFragmentManager.fragments.single() as PreferenceFragmentCompat).findPreference<Preference>("avatar_style")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing style item 1 makes the contacts list show letter avatars with an empty letter.
        latestDialog().listView.performItemClick(null, 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = launch()
        activity.binding!!.bottomNav.selectedItemId = R.id.tab_contacts
        val list = (activity.supportFragmentManager.findFragmentByTag("contacts") as ContactsFragment).binding.list
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("", ((list.findViewHolderForAdapterPosition(0) as RowHolder).icon.drawable as LetterAvatar).letter)
    }

    @Test
    fun privateCallWithNoNameOrNumberShowsThePersonIcon() {
        // A call with no id, no name and an empty number must still get a row, with an
        // empty-letter avatar.
        FakeProvider.rows[CallLog.AUTHORITY] = listOf(mapOf("number" to "", "type" to 1, "date" to 0L))
        val list = launch().supportFragmentManager.findFragmentByTag("recents")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("", ((list.getChildViewHolder(row(list, 0)) as RowHolder).icon.drawable as LetterAvatar).letter)
    }

    @Test
    fun menuItemsAndTheActionButtonDoTheirJobs() {
        val activity = launch()
        waitUntil { activity.viewModel().recentItems.value!!.size == 1 }
        // Runs a toolbar menu item directly through its id.
        fun menu(id: Int) = activity.binding!!.toolbar.menu.performIdentifierAction(id, 0)

        menu(R.id.menu_list_style)
        // List style item 1 is stored as 1 after OK.
        latestDialog().listView.performItemClick(null, 1, 1)
        pressOk()
        assertEquals(1, app.joltPreference.listStyle())

        menu(R.id.menu_blocked_calls)
        // The preference defaults to true, so false proves the menu item changed it.
        assertFalse(prefs.getBoolean("BLOCKED_CALLS_IN_RECENT", true))

        menu(R.id.menu_clear_recents)
        shadowOf(Looper.getMainLooper()).idle()
        pressOk()
        waitUntil { activity.viewModel().recentItems.value!!.isEmpty() }
        // Clearing recents deletes the call-log rows, so the authority disappears from the map and
        // recents empties.
        assertFalse(CallLog.AUTHORITY in FakeProvider.rows)

        menu(R.id.menu_settings)
        assertEquals(MySettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        menu(R.id.menu_call_status)
        assertEquals(CallStatusIntro::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.binding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Item 2 of the filter dialog hides missed calls. The choice is stored as a string set
        // holding the type's number.
        latestDialog().listView.performItemClick(null, 2, 2)
        pressOk()
        assertEquals(setOf(CallLog.Calls.MISSED_TYPE.toString()), prefs.getStringSet("hidden_call_types", null))
    }

    @Test
    fun callWithTwoSimsChoosesOneAndRemembersIt() {
        // Builds a subscription with the given id, slot and display name for the SIM chooser.
        fun sim(id: Int, slot: Int, name: String) =
            SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setDisplayName(name).buildSubscriptionInfo()
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(sim(1, 0, "Work"), sim(2, 1, "Home"))
        val activity = launch()
        val keypad = activity.keypad()
        keypad.type("5550303")
        keypad.binding.callButton.performClick()
        val dialog = latestDialog()
        // Remember is ticked before the choice, so item 1, the SIM with id 2, becomes the
        // remembered account.
        dialog.findViewById<CheckBox>(R.id.remember)!!.performClick()
        dialog.listView.performItemClick(null, 1, 1)
        val telecom = shadowOf(activity.getSystemService(TelecomManager::class.java))
        assertEquals("2", telecom.lastOutgoingCall.phoneAccount.id)
        assertFalse(dialog.isShowing)

        // The second call reuses the remembered SIM without a new dialog: two calls in total, both
        // on account 2, and the latest dialog is still the first one.
        keypad.binding.callButton.performClick()
        assertEquals(2, telecom.allOutgoingCalls.size)
        assertEquals("2", telecom.lastOutgoingCall.phoneAccount.id)
        assertTrue(latestDialog() === dialog)
    }

    @Test
    fun longPressOnADigitWithASlotCallsItsNumber() {
        // Stores one speed-dial entry as JSON, mapping key 2 to a number.
        prefs.edit().putString("speed_dial", """[{"series":2,"number":"5550202"}]""").apply()
        val activity = launch()
        // A long press on the 2 key calls the number stored for that slot.
        activity.keypad().binding.keypad.findViewWithTag<View>("2").performLongClick()
        assertEquals("tel:5550202", shadowOf(activity.getSystemService(TelecomManager::class.java)).lastOutgoingCall.address.toString())
    }

    @Test
    fun groupedRecentsRowCallsItsNumberOnASwipe() {
        prefs.edit().putBoolean("group_calls", true).putBoolean("swipe_to_call_text", true).apply()
        // Two calls from one number are grouped, so three calls give two items and the first title
        // shows the count in brackets.
        FakeProvider.rows[CallLog.AUTHORITY] = listOf("5550101", "5550101", "5550202").map { mapOf("number" to it, "type" to 1, "date" to 0L) }
        val activity = launch()
        waitUntil { activity.viewModel().recentItems.value!!.size == 2 }
        val list = activity.supportFragmentManager.findFragmentByTag("recents")!!.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals("5550101 (2)", row(list, 0).findViewById<TextView>(R.id.title).text)
        // Feeds a down, two moves and an up (action codes 0, 2, 2, 1) along the first row's
        // height, sweeping x from 10 to 2000, which is a swipe to the right.
        for ((action, x) in listOf(0 to 10f, 2 to 100f, 2 to 2000f, 1 to 2000f)) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5f, 0))
        // Advances the looper clock by one second so work delayed after the swipe runs before the
        // call is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("tel:5550101", shadowOf(activity.getSystemService(TelecomManager::class.java)).lastOutgoingCall.address.toString())
    }

    @Test
    fun savedTabsBackgroundShowsBehindTheTabs() {
        val picture = File(app.filesDir, "tabs.png")
        // Writes a 4 by 4 PNG whose path is then stored as the tabs background.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        prefs.edit().putString("tabs_background", picture.path).apply()
        assertTrue(launch().binding!!.bottomNav.background is BitmapDrawable)
    }

    @Test
    fun updatePromptShowsItsSheet() {
        // The fake update manager offers version 7, matching the change-log document 7 written
        // below.
        val updates = FakeAppUpdateManager(app).apply { setUpdateAvailable(7) }
        app.appUpdateManager = updates
        FirebaseFirestore.getInstance().collection("change_logs").document("7")
            .set(mapOf("versionCode" to 7, "title" to "New in 7", "changes" to "Faster calls"))
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("updateDialog") as MessageSheetFragment
        assertEquals("New in 7", sheet.title)
        sheet.requireView().findViewById<View>(R.id.primary_button).performClick()
        // The primary button of the update sheet starts the update, which the fake shows as a
        // confirmation dialog.
        assertTrue(updates.isConfirmationDialogVisible)
    }

    @Test
    fun migrationDialogAsksForTheDefaultPhoneApp() {
        // A stored version of 0 makes launch show the migration dialog. OK then requests the role
        // through the standard role request action.
        prefs.edit().putInt("last_version_code", 0).apply()
        val activity = launch()
        pressOk()
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun ratingSheetAwesomeThenLater() {
        val activity = launch()
        activity.binding!!.toolbar.menu.performIdentifierAction(R.id.menu_rate, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("rating") as RatingSheet
        val ui = sheet.bsCategorieOptionBinding
        // view5 reveals the review layout and button3 swaps it for the awesome layout. button1
        // then dismisses the sheet, so it is no longer added.
        ui.view5.performClick()
        assertEquals(View.VISIBLE, ui.reviewLayout.visibility)
        ui.button3.performClick()
        assertEquals(View.VISIBLE, ui.awesomeLayout.visibility)
        assertEquals(View.GONE, ui.reviewLayout.visibility)
        ui.button1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
