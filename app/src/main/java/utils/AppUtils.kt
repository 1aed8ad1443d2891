/*
 * Top-level extensions give every context a short toast and every fragment its logged screen name.
 * AppUtils wraps these and other helpers as plain calls, shares one thread pool for background
 * tasks, and resolves theme attributes into colors and drawables.
 */
package utils

import analytics.AnalyticsEvent
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.utils.hide
import app.utils.setVisible
import app.utils.show
import com.zenvovo.phoneapp.R
import unnamed.EventLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Shows [message] as a short toast. */
fun Context.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The name a screen is logged under: the class name of the fragment. */
fun Fragment.screenName(): String = javaClass.simpleName

/**
 * The app's small helpers: logging, analytics events, toasts, view visibility, formatting, and
 * a background executor.
 */
object AppUtils {

    private const val TAG = "AppUtils"

    /**
     * The request code sent with the image-read permission request, so the screen's result
     * callback can tell this request apart.
     */
    const val REQUEST_READ_IMAGES = 1001

    /**
     * Created on the first execute. A cached pool starts threads as needed and reuses idle ones,
     * with no upper bound.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    fun sharedPrefs(context: Context) = context.prefs()

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logEvent(event: AnalyticsEvent) = EventLogger.logEvent(event)

    fun showToast(context: Context, message: String?) = context.showToast(message)

    fun show(resId: Int, context: Context) = context.showToast(context.getString(resId))

    fun showErrorToast(context: Context) = context.showToast(context.getString(R.string.error_generic))

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun applyClickEffect(view: View) {
        // The theme's selectable background becomes the view's foreground, so press feedback draws
        // over the view's content.
        view.foreground = ContextCompat.getDrawable(view.context, attrResource(view.context, android.R.attr.selectableItemBackground))
    }

    fun applyColorFilter(view: ImageView, color: Int) = view.setColorFilter(color)

    fun getPrimaryColor(context: Context): Int = attrColor(context, androidx.appcompat.R.attr.colorPrimary)

    fun getBackgroundColor(context: Context): Int = attrColor(context, android.R.attr.colorBackground)

    /**
     * Builds a new formatter on each call, with the default locale and time zone.
     */
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /**
     * Divides by 1024 while it can, stopping at GB. For example, null gives 0 B, 1023 gives 1023
     * B, 1536 gives 1.5 KB, and 5 TB stays 5120.0 GB.
     */
    fun formatSize(bytes: Long?): String {
        var size = (bytes ?: 0L).toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var unit = 0
        while (size >= 1024 && unit < units.lastIndex) {
            size /= 1024
            unit++
        }
        // Bytes print as a whole number; larger units keep one decimal, in the device locale's
        // number format.
        return if (unit == 0) "${size.toLong()} B" else String.format(Locale.getDefault(), "%.1f %s", size, units[unit])
    }

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    fun screenName(fragment: Fragment): String = fragment.screenName()

    /**
     * From API 33 image access uses READ_MEDIA_IMAGES; earlier versions use READ_EXTERNAL_STORAGE.
     */
    fun requestPermission(activity: Activity) {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_READ_IMAGES)
    }

    fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun openUrl(context: Context, url: String) {
        // Throws ActivityNotFoundException when no app can open the address.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Returns 0 when the attribute does not resolve to a resource.
     */
    private fun attrResource(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    private fun attrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A resource id points to a color resource; zero means the theme held the color value
        // itself, in data.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
