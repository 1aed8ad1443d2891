package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdSize

/**
 * Helpers for screens: sizes and margins, the keyboard, toasts, dates, restarting the app and
 * opening system settings. Several members are the same helper under the names the callers use.
 */
object ActivityUtils {

    private const val TAG = "ActivityUtils"

    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Sets the top and bottom margins of [view]; a null margin stays as it is. [mask] is the
     * callers' defaults mask of the original call (55: only the bottom is given, 61: only the top).
     */
    fun updateMargins(view: View, top: Int?, bottom: Int?, mask: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        if (top != null) params.topMargin = top
        if (bottom != null) params.bottomMargin = bottom
        view.layoutParams = params
    }

    fun setMargins(view: View, top: Int?, bottom: Int?, mask: Int) = updateMargins(view, top, bottom, mask)

    /** True when [activity] is finishing or destroyed, so no UI should be touched. */
    fun isInactive(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    fun isDestroyed(activity: Activity): Boolean = isInactive(activity)

    fun isActive(activity: Activity): Boolean = !isInactive(activity)

    fun showToast(context: Context, message: String?) = context.showToast(message)

    /** [millis] as a date and time in the device's format, e.g. "March 5, 2024, 4:05 PM". */
    fun formatDate(context: Context, millis: Long): String = DateUtils.formatDateTime(
        context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
    )

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The text typed in [view]. */
    fun textOf(view: EditText): String = view.text?.toString() ?: ""

    fun e(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Starts the app anew from its launcher screen in a fresh task and closes [activity]. A
     * non-null [extraKey] is passed to the launcher with [extraValue].
     */
    fun restartApp(activity: Activity, extraKey: String?, extraValue: Int) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (extraKey != null) intent.putExtra(extraKey, extraValue)
        activity.startActivity(intent)
        activity.finish()
    }

    fun openApp(activity: Activity, extraKey: String?, extraValue: Int) = restartApp(activity, extraKey, extraValue)

    fun openWithExtra(activity: Activity, extraKey: String?, extraValue: Int) = restartApp(activity, extraKey, extraValue)

    /** The banner ad size for the full width of [activity]'s screen. */
    fun adSize(activity: Activity): AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        activity, (activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density).toInt()
    )

    /** Opens the system settings screen of [action]. */
    fun openSettingsAction(fragment: Fragment, action: String) {
        fragment.startActivity(Intent(action))
    }
}
