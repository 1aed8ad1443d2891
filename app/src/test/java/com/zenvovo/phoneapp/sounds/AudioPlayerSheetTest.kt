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
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayerSheetTest {

    @Test
    fun recordingPlaysPausesAndSeeks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorder = Robolectric.buildActivity(AudioRecorder::class.java).setup().get()
        val record = recorder.findViewById<View>(R.id.record)
        record.performClick()
        record.performClick()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.recordingFile!!.path), ShadowMediaPlayer.MediaInfo(90_000, 0))

        recorder.findViewById<View>(R.id.play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val sheet = recorder.supportFragmentManager.findFragmentByTag("audio_player")!!.requireView()
        val current = sheet.findViewById<TextView>(R.id.currentTime)
        assertEquals("00:02", current.text.toString())
        assertEquals("01:30", sheet.findViewById<TextView>(R.id.totalTime).text.toString())

        sheet.findViewById<View>(R.id.playButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:02", current.text.toString())

        val seekbar = sheet.findViewById<SeekBar>(R.id.seekbar)
        shadowOf(seekbar).onSeekBarChangeListener.onProgressChanged(seekbar, 45_000, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("00:45", current.text.toString())
    }
}
