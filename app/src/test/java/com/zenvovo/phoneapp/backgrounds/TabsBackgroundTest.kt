/*
 * Drives the tabs-background screen from start to finish. A tap on the option button starts a
 * picker, and the test returns a file URI to the screen. The screen then starts the crop activity,
 * whose result is also fed back, and the main looper is drained so the save can complete. The test
 * then checks the stored path, the preview and the option label. Back must show a confirmation
 * dialog and finish only after its positive button.
 */
package com.zenvovo.phoneapp.backgrounds

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.yalantis.ucrop.UCropActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsBackgroundActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import utils.prefs

/** The tabs background is picked, cropped, saved and shown in the preview; back then asks before leaving. */
@RunWith(RobolectricTestRunner::class)
class TabsBackgroundTest {

    @Test
    fun pickCropSaveShowAndGuard() {
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // commit() writes synchronously, so the value is stored before setup() runs the activity
        // through create, start and resume.
        app.prefs().edit().putString("avatar_style", "Icon").commit()
        val activity = Robolectric.buildActivity(TabsBackgroundActivity::class.java).setup().get()
        val screen = shadowOf(activity)

        activity.binding.optionLayout.actionButton.performClick()
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = screen.nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component?.className)
        // The crop activity is only created, never resumed. Its result intent, taken from its
        // shadow, is handed back to the tabs screen as if cropping had finished.
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop).create().get()
        screen.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropped).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The stored path must name a file holding the same three bytes written to picked.jpg
        // above. The !! fails the test if nothing was saved.
        val saved = app.prefs().getString("tabs_background", null)!!
        assertArrayEquals(byteArrayOf(1, 2, 3), File(saved).readBytes())
        assertEquals(View.VISIBLE, activity.binding.tintInsideImageView.visibility)
        assertEquals("Remove custom background", activity.binding.optionLayout.actionText.text.toString())

        activity.onBackPressed()
        // Back must not finish the activity at once, because a confirmation dialog stands in the
        // way.
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
