/*
 * Gives any context the default preference file, so all callers share one store. put saves a
 * boolean asynchronously with apply, and a null category name never matches.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's one preference store; the settings screens write their keys here too. */
fun Context.prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

fun SharedPreferences.put(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

/** Whether the category [name] is the [selected] one; names match without case. */
fun isSameCategory(name: String?, selected: String): Boolean = name.equals(selected, ignoreCase = true)
