/*
 * Writes a caught exception, with its stack trace, to the error log.
 */
package logging

import android.util.Log

/** Logs a caught exception that the caller swallows. */
object ErrorLogger {
    fun log(e: Throwable) {
        Log.e("ErrorLogger", e.message, e)
    }
}
