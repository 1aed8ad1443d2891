/*
 * Adapts one owner object to four unrelated callbacks, and each callback casts that owner to the
 * single type it needs, so an instance only serves the callbacks that match the object it was
 * built with. A product-details response goes to a JoltProPackages screen: if the screen is still
 * active, the returned list is logged and handed to a TaskRunnable of kind 1. That runnable is
 * posted to the products list view. Preference changes go to AutoRedialSetting, while player
 * events and task successes are forwarded without change.
 */
package app.callbacks2

import androidx.preference.Preference
import utils.AppUtils
import com.android.billingclient.api.ProductDetailsResponseListener as ProductDetailsListener
import com.android.billingclient.api.QueryProductDetailsResult as ProductDetailsResult
import com.google.android.gms.tasks.OnSuccessListener
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AutoRedialSetting
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.google.android.exoplayer2.util.ListenerSet
import app.tasks.TaskRunnable
import utils.ActivityUtils
import java.io.Serializable

class BillingPurchasesListener(
    val owner: Any,
) : ListenerSet.Event<Any?>,
    Preference.OnPreferenceChangeListener,
    OnSuccessListener<Any?>,
    ProductDetailsListener {
    override fun onProductDetailsResponse(
        result: com.android.billingclient.api.BillingResult,
        details: ProductDetailsResult,
    ) {
        val activity = owner as JoltProPackages
        if (!ActivityUtils.isInactive(activity)) {
            val lifetimePacks = details.productDetailsList
            // The product list can be null, in which case the log shows "null" rather than a
            // count.
            AppUtils.log("Total Lifetime Pack : " + lifetimePacks?.size)
            // Posting through the view queues the runnable on the UI thread, since this billing
            // response may not arrive there.
            activity.binding.productsList.post(TaskRunnable(1, activity, lifetimePacks))
        }
        // Progress is hidden even when the activity is inactive, so the spinner never outlives the
        // request.
        activity.hideProgress()
    }

    override fun onPreferenceChange(
        preference: Preference,
        value: Any?,
    ): Boolean = AutoRedialSetting.handlePreferenceChange(owner as AutoRedialSetting, preference, value)

    override fun invoke(o: Any) {
        val info = owner as com.google.android.exoplayer2.DeviceInfo
        (o as com.google.android.exoplayer2.Player.Listener).onDeviceInfoChanged(info)
    }

    override fun onSuccess(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Any?) -> Any?
        callback.invoke(o)
    }
}
