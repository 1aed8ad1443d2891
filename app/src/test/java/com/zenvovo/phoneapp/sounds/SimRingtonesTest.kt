/*
 * Tests the per-SIM ringtone screen with subscriptions faked through ShadowSubscriptionManager and
 * results fed back through the shadow activity. The first test shows that with two active SIMs
 * only one row is built. Clicking that row launches a chooser, and the picked URI is stored under
 * a key made from that SIM's subscription id. The second test denies the write-settings app op and
 * follows the screen's button to the system page.
 */
package com.zenvovo.phoneapp.sounds

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.view.ViewGroup
import android.widget.TextView
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.sounds.SIMRingtonesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SimRingtonesTest {

    /**
     * id is the subscription id, slot the SIM slot index and name the display name. The tint is a
     * fixed colour that no assertion reads.
     */
    private fun sim(id: Int, slot: Int, name: String) =
        SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setDisplayName(name).setIconTint(0xFF4CAF50.toInt()).buildSubscriptionInfo()

    @Test
    fun secondSimGetsItsOwnRingtone() {
        val app = RuntimeEnvironment.getApplication() as AppClass
        // Slot 0 holds Work with id 1 and slot 1 holds Home with id 2; the assertions below expect
        // exactly one row, for Home.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(sim(1, 0, "Work"), sim(2, 1, "Home"))
        val activity = Robolectric.buildActivity(SIMRingtonesActivity::class.java).setup().get()

        val rows = activity.findViewById<ViewGroup>(R.id.simContainer)
        assertEquals(1, rows.childCount)
        assertEquals("Home", rows.getChildAt(0).findViewById<TextView>(R.id.description).text.toString())
        // With nothing saved yet for subscription 2, the row's title reads Default ringtone.
        assertEquals("Default ringtone", rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        rows.getChildAt(0).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val picked = Uri.parse("content://media/external/audio/media/9")
        // receiveResult hands the picked Uri to the activity as if the chooser had returned it
        // with RESULT_OK.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))

        // The key uses the subscription id (2), not the slot index (1), which gives
        // ringtone_for_2.
        assertEquals(picked.toString(), app.joltPreference.sharedPreferences.getString("ringtone_for_2", null))
        // A null system ringtone shows that the per-SIM choice was not also written as the device
        // default.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        // Picking a ringtone updates the existing row rather than adding another one.
        assertEquals(1, rows.childCount)
    }

    @Test
    fun issueButtonOpensWriteSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val activity = Robolectric.buildActivity(SIMRingtonesActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.button).performClick()
        // nextStartedActivity gives the last intent the activity started, and its action must open
        // the page where write-settings access is granted.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
