package app.dialer.callactions

import android.app.Activity
import androidx.core.app.ActivityCompat
import phone.NumberNormalizer
import utils.showToast

/** The number's digits, as NumberNormalizer gives them ("" when none are left). */
fun String.normalize(): String = NumberNormalizer.normalize(this) ?: ""

/** Whether the app should explain why it asks for [permission] before asking again. */
fun shouldShowRationale(activity: Activity, permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

/** Tells the user that an action failed with [e]. */
fun showError(activity: Activity, e: Exception) = activity.showToast(e.message)
