package uiutils

import android.content.Context
import utils.prefs

object AccountUtils {
    /** True once the call status service has signed the user in (its token is stored under CS_TOKEN). */
    fun isLoggedIn(context: Context): Boolean = !context.prefs().getString("CS_TOKEN", "").isNullOrEmpty()
}
