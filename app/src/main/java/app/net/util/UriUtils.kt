/*
 * Static helpers for building URI query strings, checking arguments and running a coroutine block
 * in place. The query helpers share a flag: each takes whether the builder already has a parameter
 * and returns whether it has one afterwards. That flag picks '?' or '&' for the next call.
 */
package app.net.util

import android.net.Uri
import contracts.UtilityContract
import mf.K0_2
import mf.w_2
import mf.y0_2
import rf.v_2
import java.util.LinkedHashSet
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class UriUtils : UtilityContract {

    companion object {
        @JvmField
        var mainThread: Thread? = null

        @JvmStatic
        fun createDefault(): K0_2 {
            return K0_2(null)
        }

        /**
         * Example: on an empty builder, ("to", "a b", false) appends "?to=a%20b" and returns true;
         * a later ("cc", null, true) appends nothing and returns true.
         */
        @JvmStatic
        fun appendQueryParam(
            b: StringBuilder,
            name: String,
            value: String?,
            hasParams: Boolean
        ): Boolean {
            value ?: return hasParams

            b.append(if (hasParams) '&' else '?')
            b.append(name).append('=').append(Uri.encode(value))
            return true
        }

        @JvmStatic
        fun appendAddressListParam(
            b: StringBuilder,
            name: String,
            set: LinkedHashSet<String>,
            hasParams: Boolean
        ): Boolean {
            // An empty set appends no separator or name and passes the flag through.
            if (set.isEmpty()) return hasParams

            b.append(if (hasParams) '&' else '?')
            b.append(name).append('=')
            appendAddressList(b, set)
            return true
        }

        // Writes each address as encoded local part and domain, comma separated.
        @JvmStatic
        fun appendAddressList(b: StringBuilder, set: LinkedHashSet<String>) {
            if (set.isEmpty()) return

            for (addr in set) {
                val atSign = addr.lastIndexOf('@')
                val name = addr.substring(0, atSign)
                val domain = addr.substring(atSign + 1)
                b.append(Uri.encode(name)).append('@').append(Uri.encode(domain))
                b.append(',')
            }
            // Drops the trailing comma; the empty check above keeps this from cutting off a
            // character the caller wrote.
            b.setLength(b.length - 1)
        }

        @JvmStatic
        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(reference: Any?) {
            checkNotNullMessage(reference, "Argument must not be null")
        }

        @JvmStatic
        fun checkNotNullMessage(reference: Any?, errorMessage: String) {
            reference ?: throw NullPointerException(errorMessage)
        }

        // Runs the block in the caller's thread; returns COROUTINE_SUSPENDED when it suspended
        // or the coroutine still waits for children, otherwise the completed value.
        @JvmStatic
        fun runWrapped(coroutine: v_2, receiver: v_2, block: (Any?, Any?) -> Any?): Any? {
            // A throw from block is wrapped as w_2(false, e) and passed to coroutine.N like a
            // normal result, so it comes back out through the throw below.
            val invokeResult: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                w_2(false, e)
            }
            var retVal: Any? = COROUTINE_SUSPENDED
            if (invokeResult !== retVal) {
                val state = coroutine.N(invokeResult)
                if (state !== y0_2.b) {
                    if (state is w_2) {
                        throw state.a
                    }
                    retVal = y0_2.a(state)
                }
            }
            return retVal
        }

        @JvmStatic
        fun isNullOrEmpty(str: String?): Boolean = str == null || str.isEmpty()

    }
}
