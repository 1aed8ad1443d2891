package com.zenvovo.phoneapp

import android.app.Application
import app.ApplicationHolder
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference

class AppClass : Application() {

    /** The app's one JoltPreference. */
    val joltPreference by lazy { JoltPreference(this) }

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.application = this
    }
}
