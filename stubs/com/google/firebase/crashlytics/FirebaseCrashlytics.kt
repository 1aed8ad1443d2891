// Stand-in for Firebase Crashlytics (not served): it only keeps the collection switch; nothing is reported (non-fatal exceptions go to the log).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    /**
     * Off until set here; Crashlytics defaults to on unless the manifest or the app's
     * data-collection setting turns it off.
     */
    var isCrashlyticsCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    /** Reports nothing: the exception goes to the log. */
    fun recordException(e: Throwable) {
        android.util.Log.w("FirebaseCrashlytics", "non-fatal", e)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
