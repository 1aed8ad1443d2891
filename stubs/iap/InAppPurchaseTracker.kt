// Stand-in for newer facebook-core's InAppPurchaseAutoLogger purchase logging; it hands the purchases queried to 16.3.0's logger.
package iap

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager

object InAppPurchaseTracker {
    @JvmStatic
    fun startTracking(version: InAppPurchaseUtils.BillingClientVersion, packageName: String) {
        InAppPurchaseLoggerManager.filterPurchaseLogging(InAppPurchaseBillingClientWrapper.purchaseDetailsMap, InAppPurchaseBillingClientWrapper.skuDetailsMap)
        InAppPurchaseBillingClientWrapper.purchaseDetailsMap.clear()
    }
}
