/*
 * Tests the ringtone setting screen. `open` launches it with string extras such as RINGING_TYPE
 * and existing paths. Tests click its choices and answer the pickers it starts for result through
 * the shadow's receiveResult. `saved` then finishes the activity and reads back its result. Other
 * tests set ringer mode or app-op state before launch to check the issue banner and its button,
 * and check that preview creates and releases the media player.
 */
package com.zenvovo.phoneapp.sounds

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.sounds.RingtoneSettingActivity
import com.zenvovo.phoneapp.ui.activities.trimmer.ActAudioTrimmer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallSoundTest {

    /**
     * Every extra is a String, and the vararg lets a test pass none, one or several.
     */
    private fun open(vararg extras: Pair<String, String>): RingtoneSettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RingtoneSettingActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(RingtoneSettingActivity::class.java, intent).setup().get()
    }

    /**
     * The result is read after finish(), so the activity must have set it by then, and the helper
     * requires RESULT_OK. It returns the saved type with the value under `path`. `path` defaults
     * to RINGTONE_PATH and is VIDEO_PATH for video sounds.
     */
    private fun saved(activity: Activity, path: String = "RINGTONE_PATH"): Pair<String?, String?> {
        activity.finish()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return result.getStringExtra("RINGING_TYPE") to result.getStringExtra(path)
    }

    @Test
    fun systemRingtonePickedAndSaved() {
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_SYSTEM")
        activity.findViewById<View>(R.id.selectSystemRingtone).performClick()
        // The picker is started for result. Answering it through the shadow delivers the result
        // with the matching request code.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        val picked = Uri.parse("content://media/internal/audio/media/12")
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked))
        // The picked URI is saved as a string with the system type.
        assertEquals("RINGING_TYPE_SYSTEM" to picked.toString(), saved(activity))
    }

    @Test
    fun customAudioIsTrimmedAndSaved() {
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_SYSTEM")
        // Selecting audio sound first is what makes the saved type RINGING_TYPE_AUDIO.
        activity.findViewById<View>(R.id.audioSound).performClick()
        activity.findViewById<View>(R.id.selectCustomRingtone).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/audio/media/3")))
        // The chosen file goes on to the trimmer, which is a second round started for result.
        val trim = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ActAudioTrimmer::class.java.name, trim.component!!.className)
        // Only the second entry of trimmer_min_max is checked, and it must be 40.
        assertEquals(40L, trim.getLongArrayExtra("trimmer_min_max")!![1])
        // The trimmer returns its output in the trimmed_video_path extra, and that path is saved
        // as it is.
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, Intent().putExtra("trimmed_video_path", "/files/ringtones/a.m4a"))
        assertEquals("RINGING_TYPE_AUDIO" to "/files/ringtones/a.m4a", saved(activity))
    }

    @Test
    fun videoSoundIsSaved() {
        // An existing VIDEO_PATH extra is kept when video sound is chosen, and the result carries
        // it under the same key.
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_AUDIO", "VIDEO_PATH" to "/videos/v.mp4")
        activity.findViewById<View>(R.id.videoSound).performClick()
        assertEquals("RINGING_TYPE_VIDEO" to "/videos/v.mp4", saved(activity, "VIDEO_PATH"))
    }

    @Test
    fun capturedVideoIsSavedAsTheVideoSound() {
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_AUDIO")
        activity.findViewById<View>(R.id.captureVideo).performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        // The captured video's content URI is saved as the video path.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/video/media/4")))
        assertEquals("RINGING_TYPE_VIDEO" to "content://media/external/video/media/4", saved(activity, "VIDEO_PATH"))
    }

    @Test
    fun issueButtonOpensWriteSettings() {
        val app = RuntimeEnvironment.getApplication()
        // MODE_ERRORED for WRITE_SETTINGS makes the screen show an issue, and its button opens the
        // write-settings page.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_SYSTEM")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun issueBannerShowsVibrate() {
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        // Ringer mode is set before launch, so the screen already sees vibrate when it builds the
        // banner.
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_AUDIO")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.issuesLayout).visibility)
        assertEquals("Ringer is on vibrate", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Fix", activity.findViewById<TextView>(R.id.button).text.toString())
    }

    @Test
    fun previewStartsAndStops() {
        // A 64-byte file gives the preview an existing file URI. Only the player's lifecycle is
        // checked, not what it plays.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "a.wav").apply { writeBytes(ByteArray(64)) }
        val activity = open("RINGING_TYPE" to "RINGING_TYPE_AUDIO", "RINGTONE_PATH" to Uri.fromFile(file).toString())
        val preview = activity.findViewById<TextView>(R.id.preview)
        preview.performClick()
        assertEquals("Stop", preview.text.toString())
        // mediaPlayer is non-null while previewing and null again after stop, while the label
        // switches between Stop and Preview.
        assertNotNull(activity.mediaPlayer)
        preview.performClick()
        assertEquals("Preview", preview.text.toString())
        assertNull(activity.mediaPlayer)
    }
}
