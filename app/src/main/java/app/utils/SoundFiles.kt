/*
 * Maps the call-waiting sound keys to their display string resources and to their asset paths.
 */
package app.utils

import com.zenvovo.phoneapp.R

/** The call-waiting sounds (preference `call_waiting_sound`): their keys, names and asset files. */
object SoundFiles {
    const val DEFAULT = "CALL_WAITING_BEEP"

    /**
     * A linked map keeps insertion order, so lists built from it show the sounds in this order.
     */
    val sounds = linkedMapOf(
        "CALL_WAITING_NO_SOUND" to R.string.call_waiting_no_sound,
        "CALL_WAITING_BEEP" to R.string.call_waiting_beep,
        "CALL_WAITING_DOUBLE_BEEP" to R.string.call_waiting_double_beep,
        "CALL_WAITING_CHIME" to R.string.call_waiting_chime
    )

    /**
     * Any other key falls back to the beep asset, including CALL_WAITING_NO_SOUND and unknown
     * keys.
     */
    fun assetName(key: String) = when (key) {
        "CALL_WAITING_DOUBLE_BEEP" -> "call_waiting/double_beep.wav"
        "CALL_WAITING_CHIME" -> "call_waiting/chime.wav"
        else -> "call_waiting/beep.wav"
    }
}
