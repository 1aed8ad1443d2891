/*
 * Reaches the voicemail screen the way a user does, from a voicemail row in the dialer's recents
 * list, and then checks playback and reply by SMS. The two fields run in declaration order for
 * each test instance. dialer grants call-log access, adds a call row carrying an audio URI and
 * starts the dialer. voicemail waits for the recents list, clicks that row and builds
 * VoicemailActivity from the intent the click started.
 */
package com.zenvovo.phoneapp.groups

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.voicemail.VoicemailActivity
import app.voicemail.VoicemailFragment
import biz.ctunes.ctunesdialer.fragments.RecentTabFragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.SampleContacts
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VoicemailTest {
    private val audio = Uri.parse("content://voicemail/4")

    private val dialer = run {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG)
        // The values go in by column position, and the audio URI is bound as the single argument.
        // The subtitle check below depends on this row being read as a voicemail.
        SampleContacts.install().second.db.execSQL("INSERT INTO calls VALUES (4, '+15550100', 4, 0, 30, ?, NULL)", arrayOf(audio.toString()))
        Robolectric.buildActivity(DialerActivityv2::class.java).setup().get()
    }

    private val voicemail = run {
        val recents = dialer.supportFragmentManager.findFragmentByTag("recents") as RecentTabFragment
        // Four rows are expected, and index 3 is taken to be the row inserted above.
        waitUntil { recents.adapter!!.itemCount == 4 }
        val row = row(recents.requireView().findViewById(R.id.list), 3)
        assertTrue(row.findViewById<TextView>(R.id.subtitle).text.startsWith("Voicemail, "))
        row.performClick()
        // Without this, the voicemail screen would never exist, because the click only queues an
        // intent on the dialer.
        val screen = Robolectric.buildActivity(VoicemailActivity::class.java, shadowOf(dialer).nextStartedActivity).setup().get()
        screen.supportFragmentManager.fragments.single() as VoicemailFragment
    }

    @Test
    fun playTheVoicemail() {
        // Robolectric's media player needs media info registered for a data source before it can
        // prepare it. Here the voicemail URI is given a 30,000 ms length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio), ShadowMediaPlayer.MediaInfo(30_000, 0))
        voicemail.requireView().findViewById<View>(R.id.voicemail_play).performClick()
        assertTrue(voicemail.player!!.isPlaying)
    }

    @Test
    fun replyBySmsOpensTheMessageToItsNumberAndLeavesTheDialerOpen() {
        voicemail.requireView().findViewById<View>(R.id.voicemail_reply).performClick()
        val sms = shadowOf(voicemail.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // The sms URI carries the caller's number from the inserted call row as its
        // scheme-specific part.
        assertEquals("sms" to "+15550100", sms.data!!.scheme to sms.data!!.schemeSpecificPart)
        // Replying finishes only the voicemail screen; the dialer behind it stays open.
        assertTrue(voicemail.requireActivity().isFinishing)
        assertFalse(dialer.isFinishing)
    }
}
