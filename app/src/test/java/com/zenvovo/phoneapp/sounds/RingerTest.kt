package com.zenvovo.phoneapp.sounds

import android.app.NotificationManager
import android.content.DialogInterface
import android.media.AudioManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity
import menu.MenuBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ChangeRingerHandler

/** The call screen's ringer item (ChangeRingerHandler kind 1) and the ringer-permission dialog (kind 0). */
@RunWith(RobolectricTestRunner::class)
class RingerTest {
    @Test
    fun ringerItemAsksForAccessThenSwitchesTheRinger() {
        val activity = Robolectric.buildActivity(MainCallActivity::class.java).create().get()
        val item = MenuBuilder.Item()
        ChangeRingerHandler(R.drawable.incall_background, 1, activity).invoke(item)
        assertEquals(activity.getString(R.string.change_ringer), item.title)
        assertEquals(R.drawable.incall_background, item.icon)

        item.onClick!!()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppRingerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        val audio = activity.getSystemService(AudioManager::class.java)
        item.onClick!!()
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        item.onClick!!()
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
    }
}
