/*
 * Tests the audio player sheet opened from the recorder screen, with playback simulated by
 * ShadowMediaPlayer. `openSheet` records a clip and registers media info or an error for the
 * clip's path. It then presses play, advances the clock until the sheet is there and returns the
 * sheet's view. Tests go on to play, pause and seek, reading the time labels or counting toasts.
 */
package com.zenvovo.phoneapp.sounds

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.trimmer.AudioRecorder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayerSheetTest {

    /** Records, lets [media] set up the recording's file for the player, then opens the player sheet. */
    private fun openSheet(media: (DataSource) -> Unit): View {
        // Granted first so the recorder records instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorder = Robolectric.buildActivity(AudioRecorder::class.java).setup().get()
        val record = recorder.findViewById<View>(R.id.record)
        // The first click starts recording and the second stops it, leaving recordingFile set.
        record.performClick()
        record.performClick()
        // ShadowMediaPlayer needs media info or an exception registered for a data source before
        // it prepares that source, so this must come before the play click.
        media(DataSource.toDataSource(recorder.recordingFile!!.path))
        recorder.findViewById<View>(R.id.play).performClick()
        // Advances the clock 2.1 s. That is enough for the sheet to be shown and, with valid
        // media, for the position to read 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return recorder.supportFragmentManager.findFragmentByTag("audio_player")!!.requireView()
    }

    @Test
    fun recordingPlaysPausesAndSeeks() {
        // A duration of 90,000 ms formats as mm:ss, which is 01:30.
        val sheet = openSheet { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(90_000, 0)) }
        val current = sheet.findViewById<TextView>(R.id.currentTime)
        assertEquals("00:02", current.text.toString())
        assertEquals("01:30", sheet.findViewById<TextView>(R.id.totalTime).text.toString())

        // Playback is already running, so this click pauses. Three more seconds pass, but the
        // label stays at 00:02.
        sheet.findViewById<View>(R.id.playButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:02", current.text.toString())

        val seekbar = sheet.findViewById<SeekBar>(R.id.seekbar)
        // User-made progress of 45,000 ms seeks there, and 600 ms later the label shows 00:45.
        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 45_000, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("00:45", current.text.toString())
    }

    @Test
    fun unreadableFileSeekedThenTappedTriesAgain() {
        val sheet = openSheet { ShadowMediaPlayer.addException(it, IOException("unreadable")) }
        // The failing prepare shows one toast while the sheet opens.
        assertEquals(1, ShadowToast.shownToastCount())
        val seekbar = sheet.findViewById<SeekBar>(R.id.seekbar)
        // A seek followed by a tap on play makes the sheet try the file again. That fails too and
        // raises a second toast.
        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 1_000, true)
        sheet.findViewById<View>(R.id.playButton).performClick()
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
