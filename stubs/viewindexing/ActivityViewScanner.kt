// Stand-in for facebook-core's suggested-events ViewObserver (its activity field is private): the activity it scans.
package viewindexing

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityViewScanner(activity: Activity) {
    @JvmField
    val activityReference = WeakReference(activity)
}
