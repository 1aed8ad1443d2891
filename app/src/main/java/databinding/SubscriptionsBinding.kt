/*
 * Keeps the subscriptions screen's root, inner layout, subscribe button and included toolbar
 * binding, all passed in by the caller.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.zenvovo.phoneapp.R

/** View binding of activity_subscriptions: [rootLinear] holds the status and the subscribe button. */
class SubscriptionsBinding(val root: LinearLayout, val rootLinear: LinearLayout, val subscribe: MaterialButton, val include: IncludeBinding) {

    /**
     * These getters search rootLinear on every access rather than caching the view.
     */
    val status: TextView get() = rootLinear.findViewById(R.id.subscription_status)
    val progress: View get() = rootLinear.findViewById(R.id.progress)
}
