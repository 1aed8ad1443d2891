/*
 * Checks the contact detail screen for contact 1 over sample contacts data.
 * SampleContacts.install() returns three providers: first holds the contacts data rows, second the
 * calls and third the blocked numbers. JUnit builds a new instance for every test, so each test
 * gets freshly installed providers and a new activity. Tests open dialogs from the screen, press
 * their buttons through press, and check both the views and the provider rows.
 */
package com.zenvovo.phoneapp.detail

import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.SampleContacts
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val providers = SampleContacts.install()
    private val activity = Robolectric.buildActivity(
        ContactDetailActivity::class.java, Intent(app, ContactDetailActivity::class.java).putExtra("CONTACT_ID", 1L)
    ).setup().get()
    /**
     * Read again on every access, so it always returns the dialog opened most recently.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun press(button: Int) {
        dialog.getButton(button).performClick()
        // Draining the looper lets the work started by the button finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chooseNumber(index: Int) {
        activity.binding.chooseNumber.performClick()
        val list = dialog.findViewById<RecyclerView>(R.id.number_list)!!
        // The dialog's list is never laid out on its own in this environment. Measuring and laying
        // it out creates the view holders, so the lookup below does not return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun chooseNumberThenSetItAsDefault() {
        assertEquals("+1 202-555-0143", activity.binding.number.text.toString())
        chooseNumber(1)
        // The positive button only switches the shown number to the second one.
        press(BUTTON_POSITIVE)
        assertEquals("+1 202-555-0178", activity.binding.number.text.toString())

        chooseNumber(1)
        // The neutral button makes the chosen number the default, which sets data row 2 as both
        // super primary and primary.
        press(BUTTON_NEUTRAL)
        assertEquals(1L, providers.first.count("data", "_id = 2 AND is_super_primary = 1 AND is_primary = 1"))
        assertEquals(true, activity.contact!!.phoneNumbers[1].isDefault)
    }

    @Test
    fun appActionOpensItsDataRow() {
        activity.binding.apps.performClick(); shadowOf(Looper.getMainLooper()).idle()
        // The first app action must open a view intent for data row 3, with that row's MIME type.
        dialog.listView.performItemClick(null, 0, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://com.android.contacts/data/3", intent.data.toString())
        assertEquals(SampleContacts.CHAT_CALL, intent.type)
    }

    @Test
    fun deleteACallLogEntry() {
        // Tapping delete on the first call log entry first shows a confirmation dialog with the
        // delete message.
        assertEquals(2, activity.binding.callLog.childCount)
        activity.binding.callLog.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        assertEquals(app.getString(R.string.delete_call_log_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        press(BUTTON_POSITIVE)
        // Row 1 is gone and two rows remain in the provider, while the screen drops from two
        // entries to one.
        assertEquals(0L, providers.second.count("calls", "_id = 1"))
        assertEquals(2L, providers.second.count("calls"))
        assertEquals(1, activity.binding.callLog.childCount)
    }

    @Test
    fun blockTheContactAndSendAMessage() {
        activity.binding.block.performClick()
        press(BUTTON_POSITIVE)
        // Blocking stores both of the contact's numbers, so the count over the two numbers is 2.
        assertEquals(2L, providers.third.count("blocked", "original_number IN ('+1 202-555-0143', '+1 202-555-0178')"))
        assertEquals(app.getString(R.string.note_blocked), ShadowToast.getTextOfLatestToast())

        activity.binding.message.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // The message goes to the number currently shown, the first one.
        assertEquals("smsto:+1 202-555-0143", intent.data!!.scheme + ":" + intent.data!!.schemeSpecificPart)
    }
}
