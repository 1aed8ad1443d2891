package com.zenvovo.phoneapp

import android.app.Application
import app.ApplicationHolder

class AppClass : Application() {

    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.application = this
    }
}
