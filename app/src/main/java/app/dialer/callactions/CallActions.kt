/*
 * Call helpers for the dialer: the telecom service, a per-number SIM choice kept in the app's
 * joltPreference store, number normalizing, the permission-rationale check and error reporting.
 * SimPreferences writes a handle as one string and rebuilds it on read, keyed by the normalized
 * number.
 */
package app.dialer.callactions

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.PhoneNumberUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.AppClass
import utils.showToast

fun telecomManager(context: Context): TelecomManager? = context.getSystemService(TelecomManager::class.java)

/** The SIM remembered for each number. */
class SimPreferences(context: Context) {
    // The cast needs the application to be AppClass; any other application class throws
    // ClassCastException here.
    private val prefs = (context.applicationContext as AppClass).joltPreference.inner

    fun setPreferredSim(phoneNumber: String, account: PhoneAccountHandle) {
        // Stored as component + "|" + id, e.g. "pkg/.Svc|2".
        prefs.edit().putString(key(phoneNumber), account.componentName.flattenToString() + "|" + account.id).apply()
    }

    fun getPreferredSim(phoneNumber: String): PhoneAccountHandle? {
        val stored = prefs.getString(key(phoneNumber), null) ?: return null
        // Without a "|", substringBefore and substringAfter both return the whole string; a
        // component that cannot be parsed gives null.
        val component = ComponentName.unflattenFromString(stored.substringBefore('|')) ?: return null
        return PhoneAccountHandle(component, stored.substringAfter('|'))
    }

    // Normalizing first makes "+1 555-0100" and "+15550100" share one key.
    private fun key(phoneNumber: String) = "preferred_sim_" + phoneNumber.normalize()
}

fun simPreferences(context: Context) = SimPreferences(context)

/** The number without spaces, dashes or brackets, e.g. "+1 (555) 010-99" gives "+155501099". */
fun String.normalize(): String = PhoneNumberUtils.normalizeNumber(this)

fun shouldShowRationale(activity: Activity, permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

/** Tells the user that something went wrong, and logs why. */
fun showError(activity: Activity, e: Exception) {
    Log.e("CallActions", "action failed", e)
    activity.showToast(activity.getString(R.string.error_generic))
}
