/*
 * Writes debug lines tagged with the owner's simple class name.
 */
package logging

import android.util.Log

/** Debug log lines tagged with the class of their owner. */
object Logger {
    fun log(owner: Any, message: String) {
        Log.d(owner.javaClass.simpleName, message)
    }
}
