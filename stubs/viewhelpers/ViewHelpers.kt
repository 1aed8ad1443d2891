// Stand-in for facebook-core's AppEventUtility under the name the merged code uses; it forwards to the real one.
package viewhelpers

import android.app.Activity
import android.view.View
import com.facebook.appevents.internal.AppEventUtility

object ViewHelpers {
    @JvmStatic
    fun getRootView(activity: Activity?): View? = AppEventUtility.getRootView(activity)
}
