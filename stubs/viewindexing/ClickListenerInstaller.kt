// Stand-in for facebook-core's suggested-events ViewOnClickListener.attachListener (internal to the SDK, so reached by reflection).
package viewindexing

import android.view.View
import com.facebook.appevents.suggestedevents.ViewOnClickListener

object ClickListenerInstaller {
    @JvmStatic
    fun attach(view: View, root: View, activityName: String) {
        ViewOnClickListener::class.java.getMethod("attachListener\$facebook_core_release", View::class.java, View::class.java, String::class.java)
            .invoke(null, view, root, activityName)
    }
}
