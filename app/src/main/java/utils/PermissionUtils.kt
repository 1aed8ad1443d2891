/*
 * Answers permission and setting questions from the default preferences and system services. It
 * falls back to fixed defaults when a setting was never saved.
 */
package utils

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.zenvovo.phoneapp.R

/** Permission checks and the settings that go with them. */
object PermissionUtils {

    /**
     * Gives the full screen width in pixels when drawing over other apps is allowed, and 0
     * otherwise.
     */
    fun getOverlayWidth(activity: Activity): Float =
        if (Settings.canDrawOverlays(activity)) activity.resources.displayMetrics.widthPixels.toFloat() else 0f

    /**
     * True while this Android version's image-read permission is missing; it checks the same
     * permission that AppUtils.requestPermission asks for.
     */
    fun needsPermission(activity: Activity): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Below API 34 full-screen call notifications need no grant, so the answer is true.
     */
    fun isFullScreenCallsEnabled(context: Context): Boolean =
        Build.VERSION.SDK_INT < 34 || (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()

    fun isAutoRedialEnabled(context: Context) =
        context.prefs().getBoolean(context.getString(R.string.prefkey_redial_enable), false)

    fun isBlackThemeEnabled(context: Context) = context.prefs().getBoolean("use_black_theme", false)

    /**
     * A stored value wins; otherwise the resource default is used, so the result is never null.
     */
    fun defaultRedialAfter(context: Context): String =
        context.prefs().getString(context.getString(R.string.prefkey_redial_after), null)
            ?: context.getString(R.string.redial_after_default)

    fun redialAfterSummary(context: Context, redialAfter: String): String =
        context.getString(R.string.redial_after_summary, redialAfter)

    fun defaultRedialStop(context: Context): String =
        context.prefs().getString(context.getString(R.string.prefkey_redial_stop), null)
            ?: context.getString(R.string.stopafter_15)

    /**
     * Gives Letter when no avatar style was saved.
     */
    fun getAvatarStyle(context: Context): String = context.prefs().getString("avatar_style", null) ?: "Letter"
}
