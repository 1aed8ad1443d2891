// Stand-in for Google's User Messaging Platform consent information and form (not served): no consent form is ever required.
package consent

import android.app.Activity
import android.content.Context

class ConsentInformation private constructor() {

    fun interface ConsentInfoUpdateListener {
        fun onConsentInfoUpdateSuccess()
    }

    /** Whether a consent form can be loaded; never, here. */
    val isConsentFormAvailable = false

    /**
     * Calls back at once on the calling thread without asking anything, where UMP asks its server
     * and may call a failure listener.
     */
    fun requestConsentInfoUpdate(activity: Activity, listener: ConsentInfoUpdateListener) =
        listener.onConsentInfoUpdateSuccess()

    companion object {
        private val instance = ConsentInformation()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

/** A consent form; the stand-in has none to load, so [load] never calls back. */
class ConsentForm private constructor() {
    fun show(activity: Activity) {}

    companion object {
        @JvmStatic
        fun load(context: Context, onLoaded: (ConsentForm) -> Unit) {}
    }
}
