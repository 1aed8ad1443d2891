/*
 * Each test builds its screen from an intent that carries a clip URI, or from no extras for the
 * recorder. It drives the screen through performClick or direct setters and then reads back the
 * screen's public fields. Dialogs are closed by casting them to androidx AlertDialog and pressing
 * one of their buttons. All times in the trimmer checks are in seconds except the player position,
 * which is in milliseconds.
 */
package com.zenvovo.phoneapp.sounds

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.trimmer.ActAudioTrimmer
import com.zenvovo.phoneapp.ui.activities.trimmer.ActVideoTrimmer
import com.zenvovo.phoneapp.ui.activities.trimmer.AudioRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rangeseekbar.RangeSeekBar
import trimmer.AudioTrimmer

/** The audio range, the video seek clamp, cancelling a trim, discarding a recording. */
@RunWith(RobolectricTestRunner::class)
class TrimmerTest {

    /**
     * Both trimmer screens get the same clip URI extra; callers add any further extras to the
     * intent this returns.
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra(AudioTrimmer.EXTRA_URI, "file:///sdcard/clip.mp4")

    /**
     * Presses the dialog's negative button. The cast fails if the dialog is null or is not an
     * androidx AlertDialog.
     */
    private fun cancel(dialog: android.app.Dialog?) = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

    @Test
    fun audioRangeSelectsAndCancels() {
        val trimmer = Robolectric.buildActivity(ActAudioTrimmer::class.java, intent(ActAudioTrimmer::class.java)
            .putExtra(AudioTrimmer.EXTRA_TRIM_TYPE, 3).putExtra(AudioTrimmer.EXTRA_MIN_MAX, longArrayOf(5, 40))).setup().get()
        // The bar's maximum is raised to 120 by hand so that a 75-second end falls inside the
        // range.
        trimmer.binding.rangeSeekBar.maxValue = 120
        trimmer.binding.rangeSeekBar.setSelection(10, 75)
        // Setting the selection on the bar must reach the screen, which copies both ends into
        // selectionStart and selectionEnd.
        assertEquals(10L to 75L, trimmer.selectionStart to trimmer.selectionEnd)
        assertEquals("00:10", trimmer.binding.txtStartDuration.text.toString())
        assertEquals("01:15", trimmer.binding.txtEndDuration.text.toString())
        // The selected duration is end minus start: 75 − 10 = 65 s, shown as 01:05.
        assertEquals("01:05", trimmer.binding.txtSelectedDuration.text.toString())
        // 65 s is over the 40 s maximum, so the selection is invalid; 10 to 30 gives 20 s, which
        // lies inside 5–40 and is valid.
        assertFalse(trimmer.isSelectionValid)
        trimmer.binding.rangeSeekBar.setSelection(10, 30)
        assertTrue(trimmer.isSelectionValid)

        trimmer.binding.done.performClick()
        // Done opens progressDialog; pressing its negative button cancels the trim and finishes
        // the audio screen.
        cancel(trimmer.progressDialog)
        assertTrue(trimmer.isFinishing)
    }

    @Test
    fun videoSeekIsClampedAndTrimCancels() {
        val trimmer = Robolectric.buildActivity(ActVideoTrimmer::class.java, intent(ActVideoTrimmer::class.java)).setup().get()
        trimmer.findViewById<RangeSeekBar>(R.id.rangeSeekBar).setSelection(10, 50)
        val seekbar = trimmer.seekbar()
        // Each pair is a requested position and the value expected after clamping into the range
        // 10..50: 70 becomes 50, 5 becomes 10 and 30 stays as it is.
        for ((to, expected) in listOf(70L to 50L, 5L to 10L, 30L to 30L)) {
            seekbar.f = to
            seekbar.a()
            assertEquals(expected, seekbar.value)
            // The player position is in milliseconds, so 30 s reads 30000. Only the position
            // inside the range is checked against the player.
            if (to == 30L) assertEquals(30_000L, trimmer.player!!.currentPosition)
        }

        trimmer.findViewById<View>(R.id.done).performClick()
        // While a trim runs, the controls are hidden.
        assertEquals(View.GONE, trimmer.controlsView.visibility)
        cancel(trimmer.pDialog)
        assertEquals(View.VISIBLE, trimmer.controlsView.visibility)
        // Unlike the audio screen, cancelling here keeps the video trimmer open, closes the dialog
        // and unlocks the controls.
        assertFalse(trimmer.isControlsLocked || trimmer.pDialog!!.isShowing || trimmer.isFinishing)
    }

    @Test
    fun recordingIsDiscarded() {
        // The permission is granted on the shadow application beforehand, so the recorder sees
        // RECORD_AUDIO as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorder = Robolectric.buildActivity(AudioRecorder::class.java).setup().get()
        val record = recorder.findViewById<View>(R.id.record)
        // Two clicks start and then stop a recording, after which recordingFile is expected to be
        // set.
        record.performClick()
        record.performClick()
        // Writing text makes sure the file exists on disk, so the later exists() check shows that
        // discarding deleted it.
        val file = recorder.recordingFile!!.apply { writeText("sound") }
        recorder.findViewById<View>(R.id.discard).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs any work the discard posted before the checks read the
        // state.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(file.exists())
        assertNull(recorder.recordingFile)
        assertEquals(View.GONE, recorder.findViewById<View>(R.id.discard).visibility)
    }
}
