/*
 * Exercises the settings activity and the screens it opens, under Robolectric. Each test launches
 * MySettingsActivity, moves to nested preference screens by title and taps preferences by key. It
 * then answers the latest dialog and checks shared preferences, the toolbar title, started intents
 * or broadcasts. The `screen` and `dialog` getters are evaluated on every use, so after navigation
 * they refer to the fragment now in the container and the newest dialog. Each tap idles the main
 * looper so posted fragment transactions and listeners have run before assertions. Tests that
 * change process-wide state, such as the default locale or night mode, restore it at the end.
 */
package com.zenvovo.phoneapp.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.TwoStatePreference
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.MySettingsActivity
import com.zenvovo.phoneapp.ui.activities.AppPerformance
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import utils.prefs

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MySettingsActivity
    /**
     * A getter, so each read finds whichever preference fragment currently fills
     * settings_container. The cast fails if anything else is there.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
    /**
     * The latest dialog shown anywhere, cast to the AppCompat AlertDialog.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog
    private val ui = "com.zenvovo.phoneapp.ui.activities."

    private fun openSettings() {
        activity = Robolectric.buildActivity(MySettingsActivity::class.java).setup().get()
    }

    /**
     * Depth-first search by visible title. Each child is returned if its title matches; otherwise,
     * if it is a group, its own children are searched. The first match in order wins, and null
     * means no preference in the tree has that title.
     */
    private fun find(group: PreferenceGroup, title: String): Preference? = (0 until group.preferenceCount)
        .map { group.getPreference(it) }
        .firstNotNullOfOrNull { if (it.title == title) it else (it as? PreferenceGroup)?.let { g -> find(g, title) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun tap(pref: Preference) = pref.performClick().also { idle() }
    /**
     * Presses the latest dialog's positive button, then idles so the dialog's handler has
     * finished.
     */
    private fun confirm() = dialog.getButton(BUTTON_POSITIVE).performClick().also { idle() }
    /**
     * Key lookup searches only the screen currently shown, so a key that lives on another screen
     * throws.
     */
    private fun tap(key: String) = tap(screen.findPreference(key)!!)
    /**
     * Opens a nested screen by matching its English title.
     */
    private fun open(title: String) = tap(find(screen.preferenceScreen, title)!!)
    /**
     * Pops the next started intent. It is null when nothing was started, which is why callers use
     * `!!`.
     */
    private fun started() = shadowOf(activity).nextStartedActivity
    private fun title() = activity.supportActionBar!!.title.toString()
    /**
     * Reads the checked state from the switch on screen, not from the preferences, so it reflects
     * what the user sees.
     */
    private fun switchOn(key: String) = screen.findPreference<TwoStatePreference>(key)!!.isChecked

    /**
     * Shared ending for settings that need a restart. It checks the dialog title, confirms, and
     * expects a relaunch of the AppIcon0 entry.
     */
    private fun restartPromptRelaunches() {
        assertEquals("Restart app", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        confirm()
        val relaunch = started()
        assertEquals("com.zenvovo.phoneapp.AppIcon0", relaunch.component!!.className)
        // Bitwise check: FLAG_ACTIVITY_CLEAR_TASK must be among the flags, whatever others are
        // also set, so the relaunch replaces the old task.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun rootBackStackAndItsPreferences() {
        openSettings()
        assertEquals("Settings", title())
        open("Call settings")
        assertEquals("Call settings", title())
        // Back pops the nested screen, and the title returns to the root's.
        activity.onBackPressed(); idle()
        assertEquals("Settings", title())

        assertEquals("v9.7.6", screen.findPreference<Preference>("version")!!.summary)
        tap("backup_restore"); assertEquals(ui + "backup.GoogleDriveBackup", started().component!!.className)
        tap("contact_support"); assertEquals(ui + "ContactSupport", started().component!!.className)
        tap("share_app")
        // The share intent's text must end with the app's package name.
        val share = started()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("com.zenvovo.phoneapp"))
    }

    @Test
    fun pickALanguage() {
        openSettings()
        // Saved so the process-wide default locale can be restored once the pick has changed it.
        val before = Locale.getDefault()
        tap("app_language")
        assertEquals("Select interface language", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Position 4 of the language list is expected to store and apply the code de.
        dialog.listView.performItemClick(null, 4, 0)
        assertEquals("de", app.prefs().getString("app_language", null))
        // The choice is applied to the default locale at once, not only stored.
        assertEquals("de", Locale.getDefault().language)
        Locale.setDefault(before)
    }

    @Test
    fun callSettingsNameFormatAndSwipeToCall() {
        openSettings()
        open("Call settings")
        // With no redial preference saved, the summary reads Off.
        assertEquals("Off", screen.findPreference<Preference>("pref_auto_redial_setting")!!.summary)
        tap("pref_display_incoming_call_as"); assertEquals(ui + "DisplayIncomingCallAsActivity", started().component!!.className)
        tap("pref_app_performance"); assertEquals(ui + "AppPerformance", started().component!!.className)

        // This switch stores true and also shows a dialog. The dialog is dismissed so it doesn't
        // become the `dialog` used in the next step.
        tap("swipe_to_call_text")
        assertTrue(app.prefs().getBoolean("swipe_to_call_text", false))
        dialog.dismiss()

        tap("pref_name_format")
        // Position 1 of the name-format list sets start_name_with_surname, updates the summary and
        // raises the restart prompt handled below.
        dialog.listView.performItemClick(null, 1, 0)
        assertTrue(app.prefs().getBoolean("start_name_with_surname", false))
        assertEquals("Last, middle, first", screen.findPreference<Preference>("pref_name_format")!!.summary)
        restartPromptRelaunches()
    }

    @Test
    fun appPerformanceAsksToLeaveTheAppOutOfBatteryOptimisation() {
        // Built directly, not through settings. The controller is kept so the activity can be
        // paused and resumed later.
        val screen = Robolectric.buildActivity(AppPerformance::class.java).setup()
        // Views are reached by position among the toolbar's siblings: child 1 carries the status
        // text and child 2 the button that asks for the exemption.
        fun view(i: Int) = (screen.get().findViewById<View>(R.id.toolbar).parent as ViewGroup).getChildAt(i) as TextView
        view(2).performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(screen.get()).nextStartedActivity.action)
        // Marks the package as exempt in the shadow PowerManager. Pausing and resuming makes the
        // screen read that state again, as on return from the system dialog.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        screen.pause().resume()
        assertEquals("Battery optimisation is off for this app.", view(1).text)
    }

    @Test
    fun autoRedialNeedsVoicemail() {
        openSettings()
        open("Call settings"); open("Auto redial")
        // With nothing saved, the delay summary shows 5 seconds.
        assertEquals("Redial after 5 seconds", screen.findPreference<Preference>("pref_redial_after")!!.summary)
        // Enabling redial waits for voicemail. The switch stays off while a dialog asks;
        // confirming stores VOICEMAIL_SETTING and only then turns the switch on.
        tap("pref_redial_enable")
        assertFalse(switchOn("pref_redial_enable"))
        confirm()
        assertTrue(app.prefs().getBoolean("VOICEMAIL_SETTING", false))
        assertTrue(switchOn("pref_redial_enable"))
    }

    @Test
    fun appearanceOpensItsScreensAndDialogs() {
        openSettings()
        open("Appearance")
        tap("app_icon"); assertEquals(ui + "AppIconActivity", started().component!!.className)
        tap("tabs"); assertEquals(ui + "morecustomization.TabsActivity", started().component!!.className)
        tap("contact_avatar"); assertEquals(ui + "morecustomization.ContactAvatarActivity", started().component!!.className)
        // Captured before the taps because the picker dialogs are child fragments of this
        // preference fragment.
        val fragment = screen
        tap("accent_color"); assertNotNull(fragment.childFragmentManager.findFragmentByTag("com.zenvovo.phoneapp.tag.ACCENT_PICKER"))
        tap("app_theme"); assertNotNull(fragment.childFragmentManager.findFragmentByTag("theme_chooser"))
        // Position 1 in the theme chooser stores 1 and selects MODE_NIGHT_YES. The default of 2 in
        // getInt only counts if nothing was written.
        dialog.listView.performItemClick(null, 1, 0)
        assertEquals(1, app.prefs().getInt("app_theme", 2))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Night mode is static for the whole process, so it is reset to follow-system for the
        // tests that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun accentColourOnTheScreens() {
        // commit, not apply, so the value is on disk before the activity reads it to set its
        // theme.
        app.prefs().edit().putInt("accent_color", 1).commit()
        openSettings()
        // Resolves colorPrimary from the activity theme. Accent index 1 must have set it to
        // exactly the ARGB value below.
        val color = TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }
        assertEquals(0xFF43A047.toInt(), color.data)
    }

    @Test
    fun blackThemeIsBroadcast() {
        openSettings(); open("Appearance")
        // The receiver is registered before the tap so the broadcast sent during the click is
        // caught. `single()` fails on zero or on several broadcasts.
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }, IntentFilter("CONFIGURATION_UPDATED"))
        tap("use_black_theme")
        assertTrue(app.prefs().getBoolean("use_black_theme", false))
        // CU_TYPE tells receivers what changed; a theme switch sends CU_THEME.
        assertEquals("CU_THEME", received.single().getStringExtra("CU_TYPE"))
    }

    @Test
    fun miscellaneousSwitchPromptsARestart() {
        openSettings()
        open("Miscellaneous")
        tap("group_calls")
        assertTrue(app.prefs().getBoolean("group_calls", false))
        restartPromptRelaunches()
    }

    @Test
    fun othersClearCacheAndSystemScreens() {
        openSettings()
        open("Others")
        // A file written to the cache dir must be gone afterwards, showing that clearing deletes
        // the directory's contents.
        val cached = File(app.cacheDir, "old").apply { writeText("x") }
        tap("clearCache")
        assertFalse(cached.exists())
        assertEquals("Cache cleared!", ShadowToast.getTextOfLatestToast())
        // Each system-settings entry starts an intent with the matching platform action rather
        // than a component.
        tap("callingAccounts"); assertEquals(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS, started().action)
        tap("systemCallSetting"); assertEquals(TelecomManager.ACTION_SHOW_CALL_SETTINGS, started().action)
        tap("accessbility"); assertEquals(TelecomManager.ACTION_SHOW_CALL_ACCESSIBILITY_SETTINGS, started().action)
    }

    @Test
    fun generalAndSimScreens() {
        openSettings()
        open("SIM")
        tap("sim_choice"); assertEquals(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS, started().action)
        tap("sim_cards"); assertEquals(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS, started().action)
        // Returns to the root before opening General, since `open` searches only the screen
        // currently shown.
        activity.onBackPressed(); idle()
        open("General")
        tap("call_background")
        // The default passed here is true, so reading false proves the tap wrote the value.
        assertFalse(app.prefs().getBoolean("call_background", true))
        // restart_app raises the same restart prompt without changing any setting.
        tap("restart_app")
        restartPromptRelaunches()
    }
}
