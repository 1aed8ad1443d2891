/*
 * Records microphone audio into a timestamped .m4a file under the app's private ringtones folder
 * and lets the user replay it, return it or discard it. The record button toggles: with a live
 * recorder it stops; otherwise it either asks for RECORD_AUDIO or starts a new recording.
 * startRecording always calls resetRecorder first, so each new take clears the old file reference
 * and hides the play, use and discard buttons. Only stopRecording shows those buttons again. The
 * recorder and recordingFile fields are the shared state that every handler reads.
 */
package com.zenvovo.phoneapp.ui.activities.trimmer

import android.net.Uri
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.dialer.handlers.DialogActionHandler
import app.referral.sheets.AudioPlayerFragment
import app.utils.setVisible
import base.ActivityHost
import com.zenvovo.phoneapp.R
import trimmer.AudioTrimmer
import unnamed.ClickListenerAdapter
import java.io.File

/**
 * Records a sound from the microphone: record and stop, play it back in the audio player sheet, or
 * use it (its path is the result, "trimmed_video_path").
 */
class AudioRecorder : ActivityHost() {

    /**
     * Set by startRecording and cleared by resetRecorder. The play and use handlers read it with
     * !!, relying on their buttons being shown only by stopRecording, which can run only after a
     * recording began.
     */
    var recordingFile: File? = null
    /**
     * Non-null exactly while recording; the record button reads this to choose stop over start.
     */
    private var recorder: MediaRecorder? = null
    private lateinit var record: Button
    private lateinit var play: View
    private lateinit var use: View
    private lateinit var discard: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_recorder)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.record_audio))
        record = findViewById(R.id.record)
        play = findViewById(R.id.play)
        use = findViewById(R.id.use)
        discard = findViewById(R.id.discard)
        record.setOnClickListener {
            when {
                recorder != null -> stopRecording()
                // Without the permission, this tap only requests it (request code 1) and does not
                // start recording.
                checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ->
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                else -> startRecording()
            }
        }
        play.setOnClickListener {
            AudioPlayerFragment().apply { sourcePath = recordingFile!!.path }.show(supportFragmentManager, "audio_player")
        }
        use.setOnClickListener {
            // Returns the file twice: as the intent's data URI and as a plain path extra under
            // AudioTrimmer.TRIMMED_PATH.
            setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(recordingFile)).putExtra(AudioTrimmer.TRIMMED_PATH, recordingFile!!.path))
            finish()
        }
        discard.setOnClickListener {
            AlertDialog.Builder(this).setMessage(R.string.discard_recording).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, ClickListenerAdapter(DialogActionHandler(this, 3))).show()
        }
    }

    private fun startRecording() {
        resetRecorder()
        // mkdirs creates the folder on first use and has no effect when it already exists; the
        // millisecond timestamp gives each take its own file name.
        val file = File(File(filesDir, "ringtones").apply { mkdirs() }, "recording_${System.currentTimeMillis()}.m4a")
        recordingFile = file
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare before start.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            prepare()
            start()
        }
        record.setText(R.string.record_stop)
    }

    private fun stopRecording() {
        // stop finalises the output file before release frees the recorder; clearing the field
        // afterwards makes the next record tap start a new take.
        recorder?.run { stop(); release() }
        recorder = null
        record.setText(R.string.record_start)
        play.setVisible(true)
        use.setVisible(true)
        discard.setVisible(true)
    }

    fun resetRecorder() {
        recorder?.release()
        recorder = null
        recordingFile = null
        record.setText(R.string.record_start)
        play.setVisible(false)
        use.setVisible(false)
        discard.setVisible(false)
    }

    override fun onDestroy() {
        // Frees a recorder still open when the screen is destroyed, so the microphone is not held
        // afterwards.
        recorder?.release()
        super.onDestroy()
    }
}
