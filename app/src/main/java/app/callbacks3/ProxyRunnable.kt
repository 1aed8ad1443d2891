/*
 * Runs one of two deferred actions chosen by kind, with the meaning of the three untyped slots
 * depending on that kind. Kind 0 builds the collected period list and hands it, with a period id,
 * to the queue's analytics collector. Every other kind queries a billing client by reflection,
 * using a dynamic proxy in place of the billing listener interface. Both the class and the wrapper
 * object are checked against CrashShieldHandler so that failures get reported.
 */
package app.callbacks3

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import iap.BillingClientWrapper
import iap.InAppPurchaseUtils
import com.google.common.collect.ImmutableList

import java.lang.reflect.Proxy

class ProxyRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val queue = first as PeriodQueue
                val builder = second as ImmutableList.Builder<*>
                val periodId = third as androidx.media3.exoplayer.source.i_2.b_2
                // The list is built when run executes, so it holds whatever was added to the
                // builder up to that moment.
                val periods = builder.build()
                queue.analyticsCollector.updateQueueInfo(periods, periodId)


            }

            else -> {
                val wrapper = first as BillingClientWrapper
                val productType = second as InAppPurchaseUtils.ProductType
                val completionHandler = third as Runnable
                // The whole query is skipped once BillingClientWrapper is flagged. Any throwable
                // inside is reported against the class instead of escaping run().
                if (!CrashShieldHandler.isObjectCrashing(BillingClientWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        // The proxy implements the wrapper's listener class through that class's
                        // own loader. Its calls are routed to ListenerProxyHandler, which holds
                        // the product type and the completion handler.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            wrapper.ListenerProxyHandler(arrayOf<Any?>(productType, completionHandler))
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        var billingClient: Any? = null
                        // If the wrapper object is flagged, or reading billingClient throws,
                        // billingClient stays null and the query is still invoked.
                        if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
                            try {
                                billingClient = wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, wrapper)
                            }
                        }
                        // The query method is invoked on the client with parameters built for this
                        // product type and with the proxy as the listener.
                        InAppPurchaseUtils.invokeMethod(
                            queryMethod,
                            billingClientClass,
                            billingClient,
                            wrapper.buildParams(productType),
                            listener
                        )
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, BillingClientWrapper::class.java)
                    }
                }


            }
        }
    }
}
