package uiutil

import android.app.Activity
import android.content.res.Configuration

object SystemBarUtils {
    /** In landscape the call screen hides the system bars, so the background fills the screen. */
    fun shouldUseImmersiveMode(activity: Activity) =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
