package com.zenvovo.phoneapp

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import app.ApplicationHolder
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsOnTheDialer() {
        val app = RuntimeEnvironment.getApplication() as AppClass
        assertSame(app, ApplicationHolder.application)

        val controller = Robolectric.buildActivity(DialerActivityv2::class.java).setup()
        val activity = controller.get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.isShown)
        assertEquals(activity.getString(R.string.app_name), toolbar.title)
    }
}
