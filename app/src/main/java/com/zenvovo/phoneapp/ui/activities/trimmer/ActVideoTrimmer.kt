/*
 * Plays the intent's video on a TextureView and trims the range chosen on a RangeSeekBar, in whole
 * seconds, into a timestamped mp4 under filesDir/videos. Moving the range stores its bounds and
 * seeks to the new start. A separate PositionSeekBar reports to ActivityCallbackHandler. Saving
 * pauses playback, locks and hides the controls, and shows a progress dialog whose cancel goes to
 * ViewClickListener kind 2.
 */
package com.zenvovo.phoneapp.ui.activities.trimmer

import trimmer.TrimResult
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.media3.transformer.Transformer
import app.calls.ViewClickListener
import app.ui.callbacks.ActivityCallbackHandler
import base.ActivityHost
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.TrimmerPreferenceListener
import rangeseekbar.OnRangeChangeListener
import rangeseekbar.PositionSeekBar
import rangeseekbar.RangeSeekBar
import trimmer.AudioTrimmer
import java.io.File

/**
 * Trims the video of the intent's AudioTrimmer.EXTRA_URI: the range bar selects whole seconds between [startPosition]
 * and [endPosition], and save writes them to a file whose path is the result ("trimmed_video_path").
 */
class ActVideoTrimmer : ActivityHost() {

    var player: ExoPlayer? = null
    var transformer: Transformer? = null
    var pDialog: Dialog? = null

    /**
     * Set when a trim starts and cleared by onTrimCancelled.
     */
    var isControlsLocked = false
    lateinit var controlsView: View

    var startPosition = 0L
    var endPosition = 0L

    private lateinit var seekbar: PositionSeekBar

    fun seekbar() = seekbar

    /**
     * Takes seconds and seeks in milliseconds, so 12 becomes 12000.
     */
    fun seekTo(seconds: Long) {
        player?.seekTo(seconds * 1000)
    }

    /**
     * Read from the intent on each access, so the preview and the trim use the same source.
     */
    private val uri get() = Uri.parse(intent.getStringExtra(AudioTrimmer.EXTRA_URI))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.trim_video))
        controlsView = findViewById(R.id.controls)
        seekbar = findViewById(R.id.seekbar)
        seekbar.listener = ActivityCallbackHandler(this)
        val range: RangeSeekBar = findViewById(R.id.rangeSeekBar)
        val playPause: Button = findViewById(R.id.playPause)
        range.listener = object : OnRangeChangeListener {
            override fun onRangeChanged(minValue: Number, maxValue: Number) {
                startPosition = minValue.toLong()
                endPosition = maxValue.toLong()
                // Each range change moves the preview to the new start, so the frame shown is the
                // selection's first second.
                seekTo(startPosition)
            }
        }
        player = ExoPlayer.Builder(this).build().apply {
            setVideoTextureView(findViewById<TextureView>(R.id.videoView))
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Sets both bars only when the duration differs, since STATE_READY comes again
                    // after seeks. At first the full length is selected.
                    if (state == Player.STATE_READY && range.maxValue != duration / 1000) {
                        range.maxValue = duration / 1000
                        seekbar.maxValue = duration / 1000
                        range.setSelection(0, duration / 1000)
                    }
                }

                override fun onIsPlayingChanged(playing: Boolean) = playPause.setText(if (playing) R.string.trim_pause else R.string.trim_play)
            })
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
        // Toggles play and pause from the player's current position.
        playPause.setOnClickListener { player?.run { if (isPlaying) pause() else play() } }
        findViewById<View>(R.id.done).setOnClickListener { trim() }
    }

    private fun trim() {
        player?.pause()
        isControlsLocked = true
        controlsView.visibility = View.GONE
        pDialog = AlertDialog.Builder(this).setMessage(R.string.trimming).setCancelable(false).setNegativeButton(R.string.cancel, null)
            .show().apply { getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ViewClickListener(this@ActVideoTrimmer, 2)) }
        val output = File(File(filesDir, "videos").apply { mkdirs() }, "trimmed_${System.currentTimeMillis()}.mp4")
        transformer = Transformer(this).apply {
            // Start and end seconds become milliseconds, so a 5–20 s selection trims 5000–20000
            // ms. The lambda lets TrimResult read pDialog as assigned above.
            start(uri, startPosition * 1000, endPosition * 1000, output.path, TrimResult(this@ActVideoTrimmer) { pDialog })
        }
    }

    fun onTrimCancelled() {
        // Drops the transformer, so onDestroy has none left to act on.
        transformer = null
        isControlsLocked = false
        TrimmerPreferenceListener(this).a()
    }

    override fun onDestroy() {
        // Only a transformer still held at this point gets e() called, and that happens before the
        // player is released.
        transformer?.e()
        player?.release()
        player = null
        super.onDestroy()
    }
}
