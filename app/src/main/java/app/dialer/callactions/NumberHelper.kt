package app.dialer.callactions

import android.app.Activity
import android.net.Uri

/** Dialling: the call goes through the telecom service with the SIM the number remembers, or the only one. */
object NumberHelper {

    /** Calls [number]; [onDone] runs afterwards, whether a call was placed or not. */
    fun dialNumber(activity: Activity, number: String, onDone: () -> Unit = {}) {
        if (number.isBlank()) return
        val place = PlaceCallAction(onDone, activity, Uri.fromParts("tel", number, null))
        val sims = callCapableSims(activity)
        val preferred = simPreferences(activity).getPreferredSim(number)?.takeIf { p -> sims.any { it.handle == p } }
        place(preferred ?: sims.singleOrNull()?.handle)
    }
}
