/*
 * Counts the user as logged in while a non-empty CS_TOKEN is saved.
 */
package uiutils

import android.content.Context
import utils.prefs

object AccountUtils {
    fun isLoggedIn(context: Context): Boolean = !context.prefs().getString("CS_TOKEN", "").isNullOrEmpty()
}
