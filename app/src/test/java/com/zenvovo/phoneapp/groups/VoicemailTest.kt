package com.zenvovo.phoneapp.groups

import android.content.Intent
import android.net.Uri
import android.view.View
import app.voicemail.VoicemailFragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.SampleContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VoicemailTest {
    private val audio = Uri.parse("content://voicemail/4")

    private val voicemail = SampleContacts.install().second.db.run {
        execSQL("ALTER TABLE calls ADD COLUMN voicemail_uri TEXT")
        execSQL("INSERT INTO calls VALUES (4, '+15550100', 4, 0, 30, '$audio')")
        host(VoicemailFragment.newInstance(4))
    }

    @Test
    fun playTheVoicemail() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio), ShadowMediaPlayer.MediaInfo(30_000, 0))
        voicemail.requireView().findViewById<View>(R.id.voicemail_play).performClick()
        assertTrue(voicemail.player!!.isPlaying)
    }

    @Test
    fun replyBySmsOpensTheMessageToItsNumber() {
        voicemail.requireView().findViewById<View>(R.id.voicemail_reply).performClick()
        val sms = shadowOf(voicemail.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms" to "+15550100", sms.data!!.scheme to sms.data!!.schemeSpecificPart)
        assertTrue(voicemail.requireActivity().isFinishing)
    }
}
