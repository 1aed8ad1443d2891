/*
 * Holds two preference stores that must be assigned before their first read, or reading throws.
 */
package unnamed

import android.content.SharedPreferences

/** The app's two named preference files, opened at startup. */
object Prefs {
    lateinit var prefs: SharedPreferences
    lateinit var loggerPrefs: SharedPreferences
}
