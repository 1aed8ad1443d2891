package com.zenvovo.phoneapp

import android.app.Application
import app.ApplicationHolder
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import language.LanguageHelper

class AppClass : Application() {

    /** The app's one JoltPreference. */
    val joltPreference by lazy { JoltPreference(this) }

    /** The app's one DhunUtil and LanguageHelper, injected into the settings screens. */
    val dhunUtil by lazy { DhunUtil(this) }
    val languageHelper by lazy { LanguageHelper(this) }

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.application = this
    }
}
