/*
 * Sets up process-wide state. onCreate stores the application in ApplicationHolder, creates the
 * Play in-app update manager and runs a DeferredAction. initialize applies the saved night mode
 * and language when it is called. JoltPreference, DhunUtil and LanguageHelper are built lazily on
 * first use.
 */
package com.zenvovo.phoneapp

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.ApplicationHolder
import app.dialer.callbacks.DeferredAction
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import language.LanguageHelper
import utils.PermissionUtils
import utils.prefs

class AppClass : Application(), Configuration.Provider {

    val joltPreference by lazy { JoltPreference(this) }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appUpdateManager: AppUpdateManager

    val dhunUtil by lazy { DhunUtil(this) }
    val languageHelper by lazy { LanguageHelper(this) }

    override fun onCreate() {
        super.onCreate()
        // Set first, so it is in place before the update manager and DeferredAction are set up.
        ApplicationHolder.application = this
        appUpdateManager = AppUpdateManagerFactory.create(this)
        DeferredAction(this, 2).invoke()
    }

    fun initialize() {
        // The black theme setting wins. Otherwise prefkey_theme 0 gives light, 1 gives dark, and
        // any other value, including the default 2 when unset, follows the system.
        AppCompatDelegate.setDefaultNightMode(
            if (PermissionUtils.isBlackThemeEnabled(this)) AppCompatDelegate.MODE_NIGHT_YES
            else when (prefs().getInt(getString(R.string.prefkey_theme), 2)) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        // The locale is applied only once an app_language value has been stored.
        if (prefs().contains("app_language")) languageHelper.setLocale(languageHelper.getCurrentLocale(), false)
    }

    /**
     * WorkManager reads this through Configuration.Provider; it is the default builder with no
     * custom settings.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
