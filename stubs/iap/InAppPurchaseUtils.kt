// Stand-in for newer facebook-core's InAppPurchaseUtils (16.3.0 has no billing versions or product types); invokeMethod forwards to 16.3.0's.
package iap

import java.lang.reflect.Method

object InAppPurchaseUtils {
    enum class BillingClientVersion { NONE, V1, V2_V4, V5_V7 }

    enum class ProductType(val type: String) { INAPP("inapp"), SUBS("subs") }

    @JvmStatic
    fun invokeMethod(method: Method, clazz: Class<*>, obj: Any?, vararg args: Any?): Any? =
        com.facebook.appevents.iap.InAppPurchaseUtils.invokeMethod(clazz, method, obj, *args)
}
