/*
 * Shows and removes an ongoing, indeterminate restore notification on its own low-importance
 * channel. show() creates the channel before posting, and hide() cancels the same fixed id.
 */
package helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.ApplicationHolder
import com.zenvovo.phoneapp.R
import utils.AppUtils

/** The notification that shows a restore at work (id 986368, which stopping a restore cancels). */
class ProgressHelper {

    /**
     * Throws if the application holder has not been set yet.
     */
    private val context get() = ApplicationHolder.application!!

    private val notifications get() = AppUtils.getNotificationManager(context)

    fun attach() {
        // Channels exist from API 26 on. Creating an existing channel again only updates it, so
        // repeated calls add no duplicate.
        if (Build.VERSION.SDK_INT >= 26) notifications.createNotificationChannel(
            NotificationChannel(CHANNEL, context.getString(R.string.restore_notification_channel), NotificationManager.IMPORTANCE_LOW)
        )
    }

    fun show() {
        attach()
        notifications.notify(
            NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.restore_notification_title)).setProgress(0, 0, true).setOngoing(true).build()
        )
    }

    fun hide() = notifications.cancel(NOTIFICATION_ID)

    companion object {
        const val NOTIFICATION_ID = 986368
        private const val CHANNEL = "backup_restore"
    }
}
