/*
 * Runs when the billing client answers the purchases query. It hides the progress, appends the
 * purchases to the list that already holds the subscriptions, then updates the purchase state from
 * the combined list.
 */
package app.callbacks3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.zenvovo.phoneapp.ui.activities.SubscriptionsActivity

/** The in-app purchases of the subscriptions screen, queried after its subscriptions: added to its list. */
class ActivityCallbackWrapper(private val activity: SubscriptionsActivity) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        activity.hideProgress()
        activity.purchases.addAll(purchases)
        activity.updatePurchaseState()
    }
}
