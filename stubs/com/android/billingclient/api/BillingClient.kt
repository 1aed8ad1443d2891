// Stand-in for Google Play Billing (not served): no store is reached. It lists the products asked for, owns no purchase
// (only a test's own call may add one to ownedPurchases), and every purchase flow ends cancelled.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int = BillingClient.BillingResponseCode.OK, val debugMessage: String = "")

class ProductDetails(val productId: String, val productType: String) {
    /**
     * Made from the id, where Play Billing returns the name set in the Play Console: "gold_coins"
     * gives "Gold coins".
     */
    val name get() = productId.replace('_', ' ').replaceFirstChar { it.uppercase() }
    val title get() = name
}

class Purchase(val products: List<String>, val purchaseToken: String, val purchaseState: Int = PurchaseState.PURCHASED,
               val isAcknowledged: Boolean = false) {
    object PurchaseState { const val PURCHASED = 1; const val PENDING = 2 }
}

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

fun interface ProductDetailsResponseListener { fun onProductDetailsResponse(result: BillingResult, details: QueryProductDetailsResult) }
fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) }
fun interface PurchasesResponseListener { fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) }
fun interface AcknowledgePurchaseResponseListener { fun onAcknowledgePurchaseResponse(result: BillingResult) }

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String)
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        var productType = BillingClient.ProductType.INAPP
        fun build() = QueryPurchasesParams(productType)
    }
}

class BillingFlowParams(val productDetails: ProductDetails)

class AcknowledgePurchaseParams(val purchaseToken: String)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode { const val OK = 0; const val USER_CANCELED = 1 }
    object ProductType { const val INAPP = "inapp"; const val SUBS = "subs" }

    private val main = Handler(Looper.getMainLooper())

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = main.post {
        // Every product asked for comes back, even ids the store would not know, where Play
        // Billing leaves those out.
        listener.onProductDetailsResponse(BillingResult(), QueryProductDetailsResult(params.productList.map { ProductDetails(it.productId, it.productType) }))
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = main.post {
        listener.onQueryPurchasesResponse(BillingResult(), ownedPurchases[params.productType].orEmpty().toList())
    }

    /** The flow opens and the user leaves it: the result is always USER_CANCELED, with no purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "cancelled"), null) }
        return BillingResult()
    }

    /**
     * Reports OK for any token and changes no Purchase, where Play Billing acknowledges the
     * purchase on the store.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult()) }

    fun endConnection() {}

    class Builder(private val context: Context) {
        private var listener = PurchasesUpdatedListener { _, _ -> }
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener)
    }

    companion object {
        /** Purchases owned on the device, by product type: none unless a test adds one. */
        val ownedPurchases = mutableMapOf<String, List<Purchase>>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
