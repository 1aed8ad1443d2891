/*
 * Starts the dialer activity under Robolectric and checks start-up effects. The application object
 * is published to ApplicationHolder, and the dialer reaches RESUMED with its toolbar shown and
 * titled. The stored theme and language preferences are applied by AppClass.onCreate. With the
 * dialer open, a CONFIGURATION_UPDATED local broadcast then switches it to night mode.
 */
package com.zenvovo.phoneapp

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import apputils.localBroadcastManager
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
import utils.prefs
import java.util.Locale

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

    @Test
    fun themeAndLanguageAppliedAtStartAndBlackThemeByTheOpenDialer() {
        val app = RuntimeEnvironment.getApplication() as AppClass
        val before = Locale.getDefault()
        // commit() writes synchronously, so the onCreate call below reads these values. The
        // assertion below expects theme 0 to give MODE_NIGHT_NO.
        app.prefs().edit().putInt("app_theme", 0).putString("app_language", "de").commit()
        // Robolectric ran onCreate before the preferences were set, so it is called again to apply
        // them.
        app.onCreate()
        val dialer = Robolectric.buildActivity(DialerActivityv2::class.java).setup()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("de", dialer.get().resources.configuration.locales[0].language)

        app.prefs().edit().putBoolean("use_black_theme", true).commit()
        // sendBroadcastSync runs the receivers before returning, so the night mode can be checked
        // right away.
        app.localBroadcastManager.sendBroadcastSync(Intent("CONFIGURATION_UPDATED"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Night mode and the default locale are process-wide, so they are reset here to keep later
        // tests unaffected.
        dialer.destroy()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        Locale.setDefault(before)
    }
}
