package com.zenvovo.phoneapp

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.ApplicationHolder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenvovo.phoneapp.background.AudioMigrationWork
import com.zenvovo.phoneapp.background.RefreshWidgetsWorker
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import emoji.EmojiCompatHolder
import emojiprovider.EmojiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageHelper
import startup.StartupTask
import tracking.ActivityTracker
import tracking.TrackerState
import unnamed.Prefs
import utils.ActivityUtils
import utils.PermissionUtils
import work.WorkScheduler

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
        // The steps of DeferredAction kind 2 (pending until MainCallActivity exists),
        // which then replaces them: DeferredAction(this, 2).invoke()
        ActivityUtils.configure(this)
        registerActivityLifecycleCallbacks(ActivityTracker.Callbacks(TrackerState()))
        FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        try {
            initialize()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EmojiCompatHolder.init(EmojiConfig())
        CoroutineScope(Dispatchers.IO).launch(block = StartupTask(this))
        Prefs.prefs = getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
        Prefs.loggerPrefs = getSharedPreferences("LOGGER_PREF", Context.MODE_PRIVATE)
        WorkScheduler.run {
            schedule(AudioMigrationWork::class.java, "audio_migration")
            start()
            schedule(RefreshWidgetsWorker::class.java, "refresh_widget")
        }
        kotlin.jvm.internal.k_2.a = this
        kotlin.jvm.internal.k_2.b = "YOUR_API_KEY"
        kotlin.jvm.internal.k_2.c = 30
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
