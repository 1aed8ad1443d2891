// Stand-in for newer facebook-core's Play Billing 5+ wrapper (16.3.0 has only the 2-4 one): the reflected client, its history
// query and the listener handler, which keeps the purchases for the purchase logger and then runs the completion handler.
package iap

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class BillingClientWrapper(
    @JvmField val billingClient: Any?,
    @JvmField val billingClientClass: Class<*>,
    @JvmField val listenerClass: Class<*>,
    @JvmField val queryMethod: Method,
) {
    /**
     * Returns the product type string itself, while Play Billing 5 and later queries purchase
     * history with a QueryPurchaseHistoryParams object built from the type.
     */
    fun buildParams(productType: InAppPurchaseUtils.ProductType): Any = productType.type

    inner class ListenerProxyHandler(private val args: Array<Any?>) : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, callArgs: Array<out Any?>?): Any? {
            if (method.name == "onPurchaseHistoryResponse") {
                for (record in callArgs?.get(1) as? List<*> ?: emptyList<Any>()) {
                    val json = JSONObject(record!!.javaClass.getMethod("getOriginalJson").invoke(record) as String)
                    InAppPurchaseBillingClientWrapper.purchaseDetailsMap[json.getString("productId")] = json
                }
                (args[1] as Runnable).run()
            }
            return null
        }
    }
}
