/*
 * Checks and opens the system settings that profiles rely on; missingPermissions gives one
 * MissingPermission for each setting not granted.
 */
package app.system

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import utils.ActivityUtils

/** A system permission that profiles need and the user has not granted yet. */
data class MissingPermission(val key: String)

/** System settings the profiles need: Do Not Disturb access for the ringer, and writing system settings. */
object SystemHelper {

    fun openWriteSettings(activity: Activity) {
        // The package: uri opens the write-settings page for this app directly.
        activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }

    fun isActive(activity: Activity): Boolean = !ActivityUtils.isInactive(activity)

    fun missingPermissions(context: Context): List<MissingPermission> {
        // Do Not Disturb access is read from the notification service's policy access flag.
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The order is fixed, RINGER_SYSTEM before WRITE_SETTINGS; when both are granted the list
        // is empty.
        return listOfNotNull(
            if (notifications.isNotificationPolicyAccessGranted) null else MissingPermission("RINGER_SYSTEM"),
            if (Settings.System.canWrite(context)) null else MissingPermission("WRITE_SETTINGS"),
        )
    }
}
