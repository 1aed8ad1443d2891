/*
 * Plays the audio at the intent's EXTRA_URI and lets the user select a range in whole seconds.
 * When the player is ready, the range bar spans the duration, and TrimmerBillingCallback listens
 * to the bar. Play starts from selectionStart, and a runnable moves the seek indicator every 100
 * ms and pauses at selectionEnd. Save checks the length limits, shows a progress dialog and has a
 * Transformer write the range under filesDir/ringtones, reporting to TrimResult.
 */
package com.zenvovo.phoneapp.ui.activities.trimmer

import trimmer.TrimResult
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.media3.transformer.Transformer
import app.callbacks3.TrimmerBillingCallback
import app.dialer.handlers.ViewClickListener
import base.ActivityHost
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.zenvovo.phoneapp.R
import databinding.ActivityAudioTrimmerBinding
import trimmer.AudioTrimmer
import trimmer.TrimType
import utils.AppUtils
import java.io.File

/**
 * Trims the audio file of AudioTrimmer's intent: the range bar selects whole seconds, play previews the
 * selection, and save writes it to a file whose path is the result.
 */
class ActAudioTrimmer : ActivityHost() {

    lateinit var binding: ActivityAudioTrimmerBinding
    var player: ExoPlayer? = null
    var transformer: Transformer? = null
    var progressDialog: Dialog? = null

    /**
     * These bounds are in seconds and are multiplied by 1000 for seeking and trimming.
     */
    var selectionStart = 0L
    var selectionEnd = 0L

    var trimMode = 0
    var isSelectionValid = true
    /**
     * Stays 0, meaning no cap, unless MIN_MAX_DURATION mode supplies a pair.
     */
    var maxDurationSeconds = 0L
    private var minDurationSeconds = 0L

    val isPlaying get() = player?.isPlaying == true

    private val handler = Handler(Looper.getMainLooper())

    private val progress = object : Runnable {
        override fun run() {
            val player = player ?: return
            val seconds = player.currentPosition / 1000f
            with(binding.rangeSeekBar) {
                // Maps the position linearly across the bar's width: a bar 600 px wide spanning
                // 0–60 s puts 15 s at 150 px. The span is at least 1, so an empty range does not
                // divide by zero.
                getSeekIndicator().translationX = width * (seconds - minValue) / (maxValue - minValue).coerceAtLeast(1)
            }
            // Pauses at the selection end. The runnable reposts itself only while playing, so the
            // 100 ms loop ends with playback.
            if (seconds >= selectionEnd) player.pause()
            if (player.isPlaying) handler.postDelayed(this, 100)
        }
    }

    fun getSeekIndicator(): View = binding.seekIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioTrimmerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar, getString(R.string.trim_audio))
        binding.rangeSeekBar.listener = TrimmerBillingCallback(this)
        trimMode = intent.getIntExtra(AudioTrimmer.EXTRA_TRIM_TYPE, 0)
        // The limits apply only in MIN_MAX_DURATION mode with exactly two values, the minimum and
        // then the maximum in seconds.
        intent.getLongArrayExtra(AudioTrimmer.EXTRA_MIN_MAX)?.takeIf { trimMode == TrimType.MIN_MAX_DURATION.ordinal && it.size == 2 }?.let {
            minDurationSeconds = it[0]
            maxDurationSeconds = it[1]
        }
        val uri = Uri.parse(intent.getStringExtra(AudioTrimmer.EXTRA_URI))
        player = ExoPlayer.Builder(this).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Sets the range only when the duration differs, because STATE_READY comes
                    // again after every seek.
                    if (state == Player.STATE_READY && binding.rangeSeekBar.maxValue != duration / 1000) showRange(duration / 1000)
                }

                override fun onIsPlayingChanged(playing: Boolean) {
                    binding.playPause.setText(if (playing) R.string.trim_pause else R.string.trim_play)
                    // Restarts the indicator loop each time playback starts.
                    if (playing) handler.post(progress)
                }
            })
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
        binding.playPause.setOnClickListener {
            val player = player ?: return@setOnClickListener
            if (player.isPlaying) {
                player.pause()
            } else {
                // Inside the selection, play resumes in place; otherwise it restarts from
                // selectionStart. With a 10–20 s selection, playing at 25 s seeks to 10 s, at 15 s
                // it plays on, and at 20 s it seeks back, since until excludes the end.
                if (player.currentPosition / 1000 !in selectionStart until selectionEnd) player.seekTo(selectionStart * 1000)
                getSeekIndicator().visibility = View.VISIBLE
                player.play()
            }
        }
        binding.done.setOnClickListener { trim(uri) }
    }

    private fun showRange(seconds: Long) {
        binding.rangeSeekBar.maxValue = seconds
        // The initial selection starts at 0 and ends at the duration or the cap, whichever is
        // less, so a 45 s file with a 30 s cap selects 0–30.
        binding.rangeSeekBar.setSelection(0, if (maxDurationSeconds > 0) minOf(seconds, maxDurationSeconds) else seconds)
    }

    private fun trim(uri: Uri) {
        val selected = selectionEnd - selectionStart
        // An invalid selection reports the maximum and a short one the minimum. For example, 3 s
        // selected with a 5 s minimum is refused.
        if (!isSelectionValid || selected < minDurationSeconds) {
            val message = if (isSelectionValid) getString(R.string.trim_min_duration, minDurationSeconds)
            else getString(R.string.trim_max_duration, maxDurationSeconds)
            AppUtils.showToast(this, message)
            return
        }
        player?.pause()
        progressDialog = AlertDialog.Builder(this).setMessage(R.string.trimming).setCancelable(false).setNegativeButton(R.string.cancel, null)
            .show().apply { getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ViewClickListener(this@ActAudioTrimmer, 3)) }
        // Only audio/mpeg is written as mp3, and every other type as m4a.
        val extension = if (contentResolver.getType(uri) == "audio/mpeg") "mp3" else "m4a"
        // The timestamped name gives each trim its own file.
        val output = File(File(filesDir, "ringtones").apply { mkdirs() }, "ringtone_${System.currentTimeMillis()}.$extension")
        transformer = Transformer(this).apply {
            // Times reach the Transformer in milliseconds. TrimResult reads the dialog through a
            // lambda, so it sees the dialog assigned above.
            start(uri, selectionStart * 1000, selectionEnd * 1000, output.path, TrimResult(this@ActAudioTrimmer) { progressDialog })
        }
    }

    override fun onDestroy() {
        // Removes pending indicator updates before the player is released.
        handler.removeCallbacks(progress)
        transformer?.e()
        player?.release()
        player = null
        super.onDestroy()
    }
}
