// Stand-in for Firebase Crashlytics' Logger (not served): it writes to the log under the tag FirebaseCrashlytics.
package crashlogging

import android.util.Log

class Logger {
    /**
     * Always logs, where Crashlytics' Logger first checks Log.isLoggable for its tag.
     */
    fun debug(message: String) = Log.d("FirebaseCrashlytics", message)

    fun warn(message: String, e: Throwable?) = Log.w("FirebaseCrashlytics", message, e)

    companion object {
        @JvmField val instance = Logger()
    }
}
