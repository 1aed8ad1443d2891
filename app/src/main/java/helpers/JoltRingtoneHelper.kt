/*
 * Reads and changes ringtones and plays previews. The device-wide ringtone goes through
 * RingtoneManager. A SIM's ringtone is a URI string in the app's shared preferences, written by
 * setRingtone and read by getRingtoneUri. The preview methods return the Ringtone or ExoPlayer
 * they start, so the caller keeps it to stop or release it.
 */
package helpers

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.zenvovo.phoneapp.AppClass

/**
 * The phone's sounds: the default ringtone (Settings.System through RingtoneManager), the
 * ringtone of each SIM (the app's own setting `ringtone_for_<SIM id>`, which the app plays for
 * calls on that SIM), the ringer mode, and the previews.
 */
class JoltRingtoneHelper(private val context: Context) {

    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * These are the same preferences that setRingtone writes and getRingtoneUri reads.
     */
    private val prefs get() = (context.applicationContext as AppClass).joltPreference.sharedPreferences

    fun isRingerOnVibrate() = audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE

    /**
     * Falls back to the system's default-ringtone URI when no ringtone is set.
     */
    fun getDefaultRingtoneUri(): Uri =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) ?: Settings.System.DEFAULT_RINGTONE_URI

    /**
     * Null when no ringtone has been stored for this SIM.
     */
    fun getRingtoneUri(simId: String): Uri? = prefs.getString("ringtone_for_$simId", null)?.let(Uri::parse)

    /**
     * Null for a null URI, or when the title cannot be read for any reason.
     */
    fun getRingtoneTitle(uri: Uri?): String? =
        uri?.let { runCatching { RingtoneManager.getRingtone(context, it)?.getTitle(context) }.getOrNull() }

    /**
     * A null or empty simId changes the device default, which needs the write-settings permission.
     * Any thrown error goes to onDone, which is always called, together with the requested URI.
     * For a SIM the write is committed at once; a null uri removes the key, so getRingtoneUri then
     * returns null.
     */
    fun setRingtone(uri: Uri?, simId: String? = null, onDone: (Throwable?, Uri?) -> Unit) {
        val error = runCatching {
            if (simId.isNullOrEmpty()) RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            else prefs.edit().putString("ringtone_for_$simId", uri?.toString()).commit()
        }.exceptionOrNull()
        onDone(error, uri)
    }

    /**
     * Returns null when RingtoneManager cannot open the URI; otherwise it returns the playing
     * Ringtone, which the caller must stop.
     */
    fun playRingtone(type: String, view: View, label: TextView, uri: Uri): Ringtone? =
        RingtoneManager.getRingtone(context, uri)?.apply {
            // "ring" plays with the ringtone usage; any other type plays as media.
            val usage = if (type == "ring") AudioAttributes.USAGE_NOTIFICATION_RINGTONE else AudioAttributes.USAGE_MEDIA
            audioAttributes = AudioAttributes.Builder().setUsage(usage).build()
            play()
        }

    /**
     * Builds a new player on every call; the caller must release it.
     */
    fun playAudio(context: Context, view: View, label: TextView, uri: Uri): ExoPlayer =
        ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // When playback ends the view is clicked, so the view's own click handler runs
                    // the end-of-preview step.
                    if (state == Player.STATE_ENDED) view.performClick()
                }
            })
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            play()
        }
}
