/*
 * Base for the screens that sell Pro. Each subclass supplies the listener for purchase updates and
 * the progress view. The base owns the billing client, the purchase flow, the recording of
 * completed purchases and the client's shutdown. handlePurchases is the common end point: it
 * stores and acknowledges purchases, then calls updatePurchaseState so the subclass can redraw.
 */
package com.zenvovo.phoneapp.ui.activities

import com.zenvovo.phoneapp.modules.dialer.fragments.settings.PurchaseAndPermissionListener
import android.view.View
import base.ActivityHost
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenvovo.phoneapp.R
import utils.AppUtils

/** The screens that sell Pro: their billing client, progress, and the purchases they are handed (handlePurchases). */
abstract class ProBillingActivity : ActivityHost() {

    abstract val purchasesListener: PurchasesUpdatedListener

    /**
     * Lazy because purchasesListener is a subclass property that is not yet set while this class
     * is constructed; reading it on first use picks up the subclass value.
     */
    val billingClient: BillingClient by lazy { BillingClient.newBuilder(this).setListener(purchasesListener).build() }

    abstract val progress: View

    fun showProgress() = progress.setVisibility(View.VISIBLE)

    fun hideProgress() = progress.setVisibility(View.GONE)

    fun launchPurchase(product: ProductDetails) {
        // Progress is shown before the store's purchase screen opens.
        showProgress()
        billingClient.launchBillingFlow(this, BillingFlowParams(product))
    }

    fun handlePurchases(result: BillingResult, purchases: List<*>?, fromFlow: Boolean) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchases.orEmpty().filterIsInstance<Purchase>()) {
                // Pending or unspecified purchases are skipped; only completed ones are recorded.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                // With several completed purchases, the last one's token is the one kept.
                appPrefs.prefs.edit().putString("is_user_purchased", purchase.purchaseToken).apply()
                // Purchases not yet acknowledged are acknowledged here, and the listener gets the
                // outcome.
                if (!purchase.isAcknowledged) billingClient.acknowledgePurchase(AcknowledgePurchaseParams(purchase.purchaseToken), PurchaseAndPermissionListener(this))
            }
        } else if (fromFlow && result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The cancel toast appears only for results from the purchase flow, not from queries;
            // other error codes show nothing.
            AppUtils.showToast(this, getString(R.string.pro_purchase_cancelled))
        }
        // Runs for every result, success or not, so the subclass view always refreshes.
        updatePurchaseState()
    }

    open fun updatePurchaseState() {}

    override fun onDestroy() {
        // Ends the client's connection before the activity goes away.
        billingClient.endConnection()
        super.onDestroy()
    }
}
