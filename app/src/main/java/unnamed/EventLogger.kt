/*
 * Sends Firebase Analytics events using the application in ApplicationHolder, and does nothing
 * while that is null. A plain event carries one integer parameter named value. A screen view goes
 * out as screen_view with the screen's name and class.
 */
package unnamed

import analytics.AnalyticsEvent
import android.os.Bundle
import app.ApplicationHolder
import com.google.firebase.analytics.FirebaseAnalytics

object EventLogger {

    fun logEvent(name: String, value: Int) {
        val context = ApplicationHolder.application ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, Bundle().apply { putInt("value", value) })
    }

    fun logEvent(event: AnalyticsEvent) = logEvent(event.name, event.value)

    fun logScreenView(screenName: String, screenClass: String) {
        val context = ApplicationHolder.application ?: return
        FirebaseAnalytics.getInstance(context).logEvent(
            "screen_view", Bundle().apply {
                putString("screen_name", screenName)
                putString("screen_class", screenClass)
            }
        )
    }
}
