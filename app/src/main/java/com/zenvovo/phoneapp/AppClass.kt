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

class AppClass : Application(), Configuration.Provider {

    /** The app's one JoltPreference. */
    val joltPreference by lazy { JoltPreference(this) }

    /** Play's in-app updates; a test may put a FakeAppUpdateManager here before the dialer opens. */
    lateinit var appUpdateManager: AppUpdateManager

    /** The app's one DhunUtil and LanguageHelper, injected into the settings screens. */
    val dhunUtil by lazy { DhunUtil(this) }
    val languageHelper by lazy { LanguageHelper(this) }

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.application = this
        appUpdateManager = AppUpdateManagerFactory.create(this)
        DeferredAction(this, 2).invoke()
    }

    /** Applies the black theme, which is a dark one, before the first screen shows. */
    fun initialize() {
        AppCompatDelegate.setDefaultNightMode(
            if (PermissionUtils.isBlackThemeEnabled(this)) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
    }

    /** WorkManager starts on first use with the default configuration. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
