/*
 * Drives the background screens end to end under Robolectric. Each activity is built with the
 * intent the previous screen started, and results are fed back with receiveResult as if the
 * started screen had finished. Data goes through the real AppDatabase and is polled with
 * waitUntil, because loading completes asynchronously. A nested provider answers contact queries,
 * and videos come from JSON given to PexelsStandIn.serve.
 */
package com.zenvovo.phoneapp.backgrounds

import com.zenvovo.phoneapp.groups.waitUntil
import com.zenvovo.phoneapp.ui.activities.sounds.RingtoneSettingActivity
import com.zenvovo.phoneapp.ui.activities.background.ViewAllAssignedContacts
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pexels.standin.PexelsStandIn
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import com.zenvovo.phoneapp.ui.activities.background.AddCategoriesVideos
import com.zenvovo.phoneapp.ui.activities.background.AssignContactsBackground
import com.zenvovo.phoneapp.ui.activities.background.BackgroundPage
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.background.ViewAllCaegories
import com.zenvovo.phoneapp.ui.activities.background.ViewCategories
import com.zenvovo.phoneapp.ui.activities.pickers.CategoriePickerActivity
import com.zenvovo.phoneapp.ui.activities.pickers.ContactPickerActivity
import db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.prefs

/** The backgrounds home, categories with Pexels videos, the category picker, assigning contacts. */
@RunWith(RobolectricTestRunner::class)
class BackgroundsTest {
    /**
     * Getters rather than stored values, so each test reads the application Robolectric created
     * for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)

    /**
     * The factory's cached singleton holds the previous test's application. Clearing it by
     * reflection before each test makes view models get created with the current one.
     */
    @Before
    fun freshViewModelFactory() =
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }

    /**
     * Scrolling and then idling lets RecyclerView bind the holder. An unbound position would give
     * null here and fail at the !!.
     */
    private fun RecyclerView.tile(position: Int): View {
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Delivers RESULT_OK with the given data to the activity as the answer to request, which must
     * match an activity it started for a result.
     */
    private fun Activity.answer(request: Intent, result: Intent?) = shadowOf(this).receiveResult(request, Activity.RESULT_OK, result)

    @Test
    fun listsRecentAndAssignedThenAppliesPickedImage() {
        runBlocking {
            // lastUpdatedOn 1 and 2 fix the order, and the newer video is expected first.
            db.callScreenConfigDao().insert(CallScreenConfig().apply { mediaPath = "/a.jpg"; mediaType = "MEDIA_IMAGE"; lastUpdatedOn = 1 })
            db.callScreenConfigDao().insert(CallScreenConfig().apply { mediaPath = "/b.mp4"; mediaType = "MEDIA_VIDEO"; lastUpdatedOn = 2 })
            db.assignedContactsDao().insertAll(listOf(AssignedContacts("7", "Ann", contact_id = "7", type = "CB_SINGLE", mediaPath = "/a.jpg")))
        }
        val home = Robolectric.buildActivity(Backgrounds::class.java).setup().get()
        // Both lists must reach two items: the two saved configs, and the assigned list with the
        // one stored contact at position 1.
        waitUntil { home.callScreenAdapter?.itemCount == 2 && home.assignedAdapter.itemCount == 2 }
        assertEquals("/b.mp4", home.callScreenAdapter!!.items[0].mediaPath)
        assertEquals("Ann", home.assignedAdapter.currentList[1].contact_name)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The image picker is answered with a content URI, which is expected to become a third
        // config placed first as the newest.
        home.binding.pickImage.performClick()
        home.answer(shadowOf(home).nextStartedActivityForResult.intent, Intent().setData(Uri.parse("content://media/picked/1")))
        waitUntil { home.callScreenAdapter!!.itemCount == 3 }
        assertEquals("content://media/picked/1", home.callScreenAdapter!!.items[0].mediaPath)
    }

    @Test
    fun viewAllAddsACategoryOfPexelsVideosUpToTheCapThenOpensIt() {
        // Twenty videos are served, and the picker below first shows 15, loading the rest once its
        // last tile is scrolled to.
        PexelsStandIn.serve(app, (1..20).joinToString(",", "[", "]") {
            """{"id":$it,"url":"https://www.pexels.com/video/sea-$it/","image":"/p$it.jpg","user":{"name":"Author $it"},
               "video_files":[{"link":"https://videos.pexels.com/v/$it.mp4"}]}"""
        })
        val home = Robolectric.buildActivity(Backgrounds::class.java).setup().get()
        home.binding.viewAllCategories.performClick()
        val screen = Robolectric.buildActivity(ViewAllCaegories::class.java, shadowOf(home).nextStartedActivity).setup()
        val categories = screen.get()
        categories.binding.recyclerView.tile(0).performClick()
        val add = Robolectric.buildActivity(AddCategoriesVideos::class.java, shadowOf(categories).nextStartedActivity).setup().get()
        add.binding.categoryName.setText("Sea")
        // Each pick opens the picker from the add screen's first tile and scrolls to tile 14 to
        // load all 20. It checks the given positions and returns the picker's result to the add
        // screen.
        fun pick(videos: IntRange) {
            add.binding.videosList.tile(0).performClick()
            val request = shadowOf(add).nextStartedActivityForResult.intent
            val picker = Robolectric.buildActivity(PexelVideoPicker::class.java, request).setup().get()
            waitUntil { picker.adapter?.itemCount == 15 }
            picker.binding.customVideosList.tile(14)
            waitUntil { picker.adapter?.itemCount == 20 }
            videos.forEach { picker.binding.customVideosList.tile(it).findViewById<CheckBox>(R.id.check).performClick() }
            picker.binding.done.performClick()
            add.answer(request, shadowOf(picker).resultIntent)
        }
        pick(0..7)
        assertEquals(8, add.videos.size)
        // This pick offers four more, but only two fit: 8 plus 2 reaches the cap of 10, and the
        // toast reports the shortfall.
        pick(8..11)
        assertEquals(10, add.videos.size)
        assertEquals("Only 2 were added, as the maximum of 10 was reached", ShadowToast.getTextOfLatestToast())
        add.binding.save.performClick()

        // Pausing and resuming the list is expected to reload it, so the saved category appears at
        // position 1.
        screen.pause().resume()
        categories.binding.recyclerView.tile(1).performClick()
        val open = shadowOf(categories).nextStartedActivity
        val category = Robolectric.buildActivity(ViewCategories::class.java, open).setup().get()
        assertEquals(10, category.adapter!!.itemCount)
        val credit = category.binding.recyclerView.tile(0).findViewById<android.widget.TextView>(R.id.photo_text)
        // The credit is "Photo by" followed by the first served video's user name.
        assertEquals("Photo by Author 1", credit.text.toString())
    }

    @Test
    fun pexelsPickerThatCannotConnectStopsLoading() {
        // Port 0 gets a free port, which use closes again, so connecting there is refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        // commit makes the base URL readable before the picker starts and sends its first request.
        app.prefs().edit().putString("pexels_base_url", "http://127.0.0.1:$closedPort/").commit()
        val picker = Robolectric.buildActivity(PexelVideoPicker::class.java).setup().get()
        // A refused connection must end loading and show the cannot-connect toast rather than
        // leave the picker waiting.
        waitUntil { !picker.isLoading }
        assertEquals(app.getString(R.string.cant_connect_pexels), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun categoryPickerReturnsItsChoice() {
        // One saved category makes it the picker's only tile.
        CategoriesRepo(app).save("Sea", listOf("https://videos.pexels.com/v/1.mp4"))
        val assign = Robolectric.buildActivity(AssignContactsBackground::class.java).setup().get()
        assign.findViewById<View>(R.id.category_picker).findViewById<Button>(R.id.choose).performClick()
        val request = shadowOf(assign).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(CategoriePickerActivity::class.java, request).setup().get()
        picker.binding.recyclerView.tile(0).performClick()
        assign.answer(request, shadowOf(picker).resultIntent)
        assertEquals(listOf("CB_CATEGORY", "Sea", "MEDIA_VIDEO"), listOf(assign.type, assign.categoryName, assign.mediaType))
    }

    @Test
    fun assignsAPickedImageToAPickedContact() {
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
        val assign = Robolectric.buildActivity(AssignContactsBackground::class.java).setup().get()
        assign.binding.chooseContacts.performClick()
        val request = shadowOf(assign).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ContactPickerActivity::class.java, request).setup().get()
        // The contact list loads asynchronously, so clicking waits until it has the provider's one
        // row.
        waitUntil { picker.contactsList.isNotEmpty() }
        picker.binding.recyclerView.tile(0).performClick()
        picker.binding.done.performClick()
        assign.answer(request, shadowOf(picker).resultIntent)

        assign.findViewById<View>(R.id.media_picker).findViewById<Button>(R.id.choose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The image-or-video sheet is a child fragment of some fragment in the activity, so the
        // parent is found by searching for the tag.
        val sheet = assign.supportFragmentManager.fragments.first { it.childFragmentManager.findFragmentByTag("image_video") != null }
            .childFragmentManager.findFragmentByTag("image_video")!!
        sheet.requireView().findViewById<View>(R.id.image_option).performClick()
        // The image option starts a media picker, answered here with a second content URI.
        assign.answer(shadowOf(assign).nextStartedActivityForResult.intent, Intent().setData(Uri.parse("content://media/picked/2")))
        assign.binding.assign.performClick()
        // Assigning saves and then finishes, so isFinishing marks the save as done before the read
        // below.
        waitUntil { assign.isFinishing }
        val saved = runBlocking { db.assignedContactsDao().getByContactId("7") }!!
        assertEquals(listOf("Ann", "CB_SINGLE", "content://media/picked/2"), listOf(saved.contact_name, saved.type, saved.mediaPath))
    }

    @Test
    fun givesThePageToAContactPickedOnceReadContactsIsGranted() {
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val page = Robolectric.buildActivity(BackgroundPage::class.java, BackgroundPage.intent(app, "/a.jpg", "MEDIA_IMAGE")).setup().get()
        page.binding.setForContact.performClick()
        // A contact URI ending in 7 selects contact 7, the only one the provider returns.
        page.answer(shadowOf(page).nextStartedActivityForResult.intent, Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")))
        waitUntil { runBlocking { db.assignedContactsDao().getByContactId("7") }?.mediaPath == "/a.jpg" }
    }

    /**
     * Answers every query with one row, filling each requested column from the fixed map and
     * leaving unknown columns null. A null projection throws at the !!.
     */
    class FakeContacts : ContentProvider() {
        private val values = mapOf("contact_id" to "7", "_id" to "7", "display_name" to "Ann", "data1" to "555")
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { values[it] }) }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun assignedContactGetsItsCallSound() {
        runBlocking { db.assignedContactsDao().insertAll(listOf(AssignedContacts("7", "Ann", contact_id = "7", type = "CB_SINGLE", mediaPath = "/a.jpg"))) }
        val activity = Robolectric.buildActivity(ViewAllAssignedContacts::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for more than one item makes sure the contact's row at position 1 exists.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.tile(1).performClick()
        // The contact_ringtone fragment appears after the tile click, and its root view is the
        // clickable entry that opens the ringtone screen.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("contact_ringtone")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("contact_ringtone")!!.requireView().performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RingtoneSettingActivity::class.java.name, request.component!!.className)
        // The returned RINGTONE_PATH is expected to be stored on contact 7's assignment as
        // ringingMediaPath.
        activity.answer(request, Intent().putExtra("RINGING_TYPE", "RINGING_TYPE_SYSTEM").putExtra("RINGTONE_PATH", "content://r/1"))
        waitUntil { runBlocking { db.assignedContactsDao().getByContactId("7") }?.ringingMediaPath == "content://r/1" }
    }
}
