/*
 * Collects stateless helpers that screens call directly. configure stores the application in
 * ApplicationHolder and must run at startup, before any helper that reads it.
 */
package utils

import android.app.Activity
import android.app.Application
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
import app.ApplicationHolder
import com.google.android.gms.ads.AdSize

/**
 * Helpers for screens: sizes and margins, the keyboard, toasts, dates, restarting the app and
 * opening system settings.
 */
object ActivityUtils {

    private const val TAG = "ActivityUtils"

    fun configure(app: Application) {
        ApplicationHolder.application = app
    }

    /**
     * Rounds down: 10 dp at density 2.625 is 26.25 px, which gives 26.
     */
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * A null side keeps its margin, and reassigning the params makes the view lay out again. The
     * view's params must be MarginLayoutParams, or the cast throws.
     */
    fun updateMargins(view: View, top: Int?, bottom: Int?, mask: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        if (top != null) params.topMargin = top
        if (bottom != null) params.bottomMargin = bottom
        view.layoutParams = params
    }

    fun isInactive(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    fun isActive(activity: Activity): Boolean = !isInactive(activity)

    fun showToast(context: Context, message: String?) = context.showToast(message)

    fun formatDate(context: Context, millis: Long): String = DateUtils.formatDateTime(
        context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
    )

    /**
     * When nothing is focused, the decor view's window token still lets the keyboard close.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun textOf(view: EditText): String = view.text?.toString() ?: ""

    fun e(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Nothing happens when there is no launch intent. Otherwise the old task is cleared so the app
     * starts afresh, the extra is added only when a key is given, and the calling screen finishes.
     */
    fun restartApp(activity: Activity, extraKey: String?, extraValue: Int) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (extraKey != null) intent.putExtra(extraKey, extraValue)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * The banner width is the screen width in dp: 1080 px at density 2.625 gives 411.
     */
    fun adSize(activity: Activity): AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        activity, (activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density).toInt()
    )

    /**
     * Throws ActivityNotFoundException when no app handles the action.
     */
    fun openSettingsAction(fragment: Fragment, action: String) {
        fragment.startActivity(Intent(action))
    }
}
