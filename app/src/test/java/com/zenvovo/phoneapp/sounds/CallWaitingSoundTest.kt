/*
 * Checks the call-waiting sound screen under Robolectric by reading its binding, its player field
 * and the app's joltPreference directly. One test runs the whole flow, so each step depends on the
 * state the step before it left behind. The radio button that is checked decides what the action
 * button does, and save stores whichever choice is checked last.
 */
package com.zenvovo.phoneapp.sounds

import android.widget.RadioButton
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.sounds.CallWaitingSoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CallWaitingSoundTest {

    @Test
    fun previewTogglesThenTheChoiceIsSaved() {
        val app = RuntimeEnvironment.getApplication() as AppClass
        // setup() runs create, start and resume, so binding is ready before any radio button is
        // touched.
        val controller = Robolectric.buildActivity(CallWaitingSoundActivity::class.java).setup()
        val activity = controller.get()
        (activity.binding.sounds.getChildAt(3) as RadioButton).isChecked = true
        activity.binding.actionButton.performClick()
        assertNotNull(activity.player)
        assertEquals(app.getString(R.string.sound_preview_stop), activity.binding.actionButton.text.toString())
        activity.binding.actionButton.performClick()
        // A second press on the same button stops the preview and sets player back to null.
        assertNull(activity.player)

        (activity.binding.sounds.getChildAt(0) as RadioButton).isChecked = true
        activity.binding.actionButton.performClick()
        // ShadowToast gives the text of the most recent toast, which shows that the no-sound
        // choice displays a message instead of playing.
        assertEquals(app.getString(R.string.call_waiting_no_sound_chosen), ShadowToast.getTextOfLatestToast())
        activity.binding.save.performClick()
        // The value is read from the raw preferences behind joltPreference, so the stored string
        // itself is checked.
        assertEquals("CALL_WAITING_NO_SOUND", app.joltPreference.inner.getString("call_waiting_sound", null))
        assertTrue(activity.isFinishing)
    }
}
