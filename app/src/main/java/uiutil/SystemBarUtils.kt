/*
 * Decides immersive mode by orientation alone: true only in landscape.
 */
package uiutil

import android.app.Activity
import android.content.res.Configuration

object SystemBarUtils {
    fun shouldUseImmersiveMode(activity: Activity) =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
