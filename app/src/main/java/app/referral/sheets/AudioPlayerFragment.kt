/*
 * Plays one audio file from a local path inside a bottom sheet, with a play/pause button, a seek
 * bar and labels for elapsed and total time. Playback starts as soon as the view is created,
 * because onViewCreated copies sourcePath into audioPath and simulates a tap on the play button.
 * togglePlayback, pausePlayback and stopPlayback share the mediaPlayer, the playing flag and the
 * audio focus. progressUpdater reposts itself on the handler every 500 ms only while playback
 * runs. Audio focus changes drive the same pause and toggle paths, pausing the fragment dismisses
 * the sheet, and onDestroy releases the player.
 */
package app.referral.sheets

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.base.BaseBottomSheet
import com.zenvovo.phoneapp.R
import app.common.IntentLauncher
import utils.AppUtils.execute
import utils.screenName
import utils.ActivityUtils
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Registers itself as the focus change listener for both focus request styles, so focus changes
 * arrive in onAudioFocusChange.
 */
class AudioPlayerFragment : BaseBottomSheet(), AudioManager.OnAudioFocusChangeListener {

    /**
     * Null whenever nothing is loaded. stopPlayback releases it and sets it back to null, and
     * togglePlayback and the seek bar listener each create a fresh instance when they find it
     * null.
     */
    private var mediaPlayer: MediaPlayer? = null
    val handler = Handler()

    private var paused = false

    /**
     * True only while playback has been started and not yet paused or stopped; progressUpdater
     * checks it before rescheduling itself.
     */
    private var playing = false

    /**
     * Must be set before the view is created, since onViewCreated copies it into audioPath and
     * starts playback at once.
     */
    var sourcePath = ""

    private lateinit var totalTimeView: TextView
    private lateinit var mCurrentProgressTextView: TextView
    private lateinit var playerLayout: LinearLayout
    private lateinit var mSeekBar: SeekBar
    private lateinit var mPlayButton: FloatingActionButton
    private var audioPath: String? = null
    private var savedPosition = 0
    private lateinit var mTimerFormat: String

    /**
     * Requests permanent media focus, through an AudioFocusRequest on API 26 and up and through
     * the stream-based call below that. It returns true only for an immediate grant. A delayed
     * grant returns false here, and playback then begins when onAudioFocusChange later receives
     * AUDIOFOCUS_GAIN.
     */
    private fun requestAudioFocus(): Boolean {
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest =
                AudioFocusRequest.Builder(
                            AudioManager.AUDIOFOCUS_GAIN
                        )
                    .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
            result = audioManager.requestAudioFocus(focusRequest.build())
        } else {
            result = audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Takes one of three paths: with nothing loaded it creates and prepares a new player, with a
     * paused player it resumes from the current position, and while playing it pauses. Both start
     * paths do nothing unless focus is granted immediately.
     */
    private fun togglePlayback() {
        if (!playing) {
            if (mediaPlayer == null) {
                val result = requestAudioFocus()
                if (result) {
                    mPlayButton.setImageResource(R.drawable.ic_pause_outline)
                    mediaPlayer = MediaPlayer()
                    try {
                        // If any setup step throws, the catch blocks call stopPlayback, which
                        // releases the half-built player and resets the controls.
                        mediaPlayer!!.setDataSource(audioPath)
                        mediaPlayer!!.setOnPreparedListener { mediaPlayer!!.start() }
                        mediaPlayer!!.prepare()
                        // The seek bar works in milliseconds, so its progress can be passed
                        // straight to seekTo and compared with currentPosition.
                        mSeekBar.max = mediaPlayer!!.duration
                        mediaPlayer!!.setOnCompletionListener { stopPlayback() }
                        playing = true
                        scheduleProgressUpdate()
                        // Keeps the screen on while audio plays; stopPlayback clears the flag
                        // again.
                        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } catch (e: IOException) {
                        ActivityUtils.e("prepare() failed")
                        stopPlayback()
                        Toast.makeText(context, getString(R.string.unable_to_play_audio_file), Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ActivityUtils.e("prepare() failed")
                        stopPlayback()
                        Toast.makeText(context, getString(R.string.unable_to_play_audio_file), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } else {
                val result = requestAudioFocus()
                if (result) {
                    playing = true
                    mPlayButton.setImageResource(R.drawable.ic_pause_outline)
                    // Removes any pending update first, so resuming never leaves two update chains
                    // posting at once.
                    handler.removeCallbacks(progressUpdater)
                    mediaPlayer!!.start()
                    scheduleProgressUpdate()
                }
            }
        } else {
            pausePlayback()
        }
    }

    /**
     * Keeps the player and its position so the next toggle resumes instead of restarting. Only the
     * focus, the playing flag, the icon and the update chain are dropped.
     */
    private fun pausePlayback() {
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(this)
        playing = false
        if (mediaPlayer != null) {
            mPlayButton.setImageResource(R.drawable.ic_play_outline)
            handler.removeCallbacks(progressUpdater)
            mediaPlayer!!.pause()
        }
    }

    /**
     * Releases the player and sets it to null, so the next play press builds a new one from
     * audioPath and starts from the beginning. The seek bar is left at its maximum and the elapsed
     * label is reset.
     */
    private fun stopPlayback() {
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(this)
        mPlayButton.setImageResource(R.drawable.ic_play_outline)
        handler.removeCallbacks(progressUpdater)
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mSeekBar.progress = mSeekBar.max
        playing = false
        mCurrentProgressTextView.setText(R.string.zero_duration)
        mSeekBar.progress = mSeekBar.max
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Posts one refresh after 500 ms; progressUpdater keeps the chain going by calling this again
     * while audio plays.
     */
    fun scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 500)
    }

    // Refreshes the time labels and the seek bar while audio is playing
    private val progressUpdater = Runnable {
        if (mediaPlayer == null) return@Runnable
        // Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms
        // gives 2 minutes and 125 − 120 = 5 seconds, and both values are passed to mTimerFormat.
        val durationMinutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer!!.duration.toLong())
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer!!.duration.toLong()) -
                TimeUnit.MINUTES.toSeconds(durationMinutes)

        val positionMinutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer!!.currentPosition.toLong())
        val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer!!.currentPosition.toLong()) -
                TimeUnit.MINUTES.toSeconds(positionMinutes)
        totalTimeView.text = String.format(mTimerFormat, durationMinutes, durationSeconds)
        mCurrentProgressTextView.text = String.format(mTimerFormat, positionMinutes, positionSeconds)
        mPlayButton.setImageResource(R.drawable.ic_pause_outline)
        mSeekBar.progress = mediaPlayer!!.currentPosition
        // Reaching exactly the duration counts as the end and stops playback. Otherwise the chain
        // continues only while the player reports that it is playing, so after a pause, or a seek
        // on an unstarted player, it runs once and ends.
        if (mediaPlayer != null && mediaPlayer!!.duration > 0 && mediaPlayer!!.currentPosition == mediaPlayer!!.duration) {
            stopPlayback()
        } else if (mediaPlayer != null && playing && mediaPlayer!!.isPlaying) {
            scheduleProgressUpdate()
        }
    }

    /**
     * Any focus change other than a full gain pauses playback, including transient losses. A gain
     * goes through togglePlayback, which starts or resumes when nothing is playing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            togglePlayback()
        } else {
            pausePlayback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return inflater.inflate(R.layout.audio_player_layout, container, false)
    }

    override fun onDestroy() {
        stopPlayback()
        super.onDestroy()
    }

    /**
     * Dismisses the sheet whenever the fragment pauses, so playback does not continue through this
     * sheet in the background.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        execute(IntentLauncher(2, screenName(), screenName()))
        mTimerFormat = activity?.resources?.getString(R.string.timer_seconds)!!
        totalTimeView = view.findViewById(R.id.totalTime)
        mCurrentProgressTextView = view.findViewById(R.id.currentTime)
        playerLayout = view.findViewById(R.id.playerLayout)
        mSeekBar = view.findViewById(R.id.seekbar)
        mPlayButton = view.findViewById(R.id.playButton)
        mCurrentProgressTextView.setText(R.string.zero_duration)
        mPlayButton.setOnClickListener { togglePlayback() }
        // All seek handlers work in milliseconds, matching the max taken from the player's
        // duration.
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Dragging with a loaded player seeks at once, updates the elapsed label and then
                // restarts the update chain.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer!!.seekTo(progress)
                    handler.removeCallbacks(progressUpdater)
                    val positionMinutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer!!.currentPosition.toLong())
                    val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer!!.currentPosition.toLong()) -
                            TimeUnit.MINUTES.toSeconds(positionMinutes)
                    mCurrentProgressTextView.text = String.format(mTimerFormat, positionMinutes, positionSeconds)
                    scheduleProgressUpdate()
                } else if (mediaPlayer == null && fromUser) {
                    mediaPlayer = MediaPlayer()
                    try {
                        mediaPlayer!!.setDataSource(audioPath)
                        mediaPlayer!!.prepare()
                        mSeekBar.max = mediaPlayer!!.duration
                        mediaPlayer!!.seekTo(progress)
                        mediaPlayer!!.setOnCompletionListener {
                            stopPlayback()
                        }
                    } catch (e: IOException) {
                        ActivityUtils.e("prepare() failed")
                        stopPlayback()
                        return
                    }
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    scheduleProgressUpdate()
                }
            }

            // Stops updates during the drag so a scheduled refresh cannot move the thumb under the
            // user's finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (mediaPlayer != null) {
                    handler.removeCallbacks(progressUpdater)
                }
            }

            // Seeks once more to the released position and restarts the update chain, which was
            // stopped when the touch began.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mediaPlayer != null) {
                    handler.removeCallbacks(progressUpdater)
                    mediaPlayer!!.seekTo(seekBar.progress)
                    val positionMinutes = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer!!.currentPosition.toLong())
                    val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer!!.currentPosition.toLong()) -
                            TimeUnit.MINUTES.toSeconds(positionMinutes)
                    mCurrentProgressTextView.text = String.format(mTimerFormat, positionMinutes, positionSeconds)
                    scheduleProgressUpdate()
                }
            }
        })
        audioPath = sourcePath
        playerLayout.visibility = View.VISIBLE
        // Starts playback as soon as the sheet appears, as though the user had tapped play.
        mPlayButton.callOnClick()
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
