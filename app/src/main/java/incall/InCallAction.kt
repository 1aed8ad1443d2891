/*
 * Runs a call-screen menu action as a function object. It flips the ringer between normal and
 * silent, or shows a dialog instead when Do Not Disturb access is missing.
 */
package incall

import android.app.NotificationManager
import android.media.AudioManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import dialogs.AlertDialogBuilder
import unnamed.ChangeRingerHandler

/**
 * The call screen's menu actions. Kind 4, the ringer: switches the ringer between normal and silent; without
 * Do Not Disturb access (which silent needs) it shows the ringer-permission dialog instead.
 */
class InCallAction(private val activity: MainCallActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Setting silent mode without this access makes AudioManager throw, so the check comes
        // before any change.
        if (!activity.getSystemService(NotificationManager::class.java).isNotificationPolicyAccessGranted) {
            val builder = AlertDialogBuilder(activity, R.style.Dialog_1)
            // The builder is shown only after the handler has been given it.
            ChangeRingerHandler(R.string.change_ringer, 0, activity).invoke(builder)
            builder.show()
            return
        }
        val audio = activity.getSystemService(AudioManager::class.java)
        // Any mode other than normal, vibrate included, goes back to normal.
        audio.ringerMode = if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) AudioManager.RINGER_MODE_SILENT
        else AudioManager.RINGER_MODE_NORMAL
    }
}
