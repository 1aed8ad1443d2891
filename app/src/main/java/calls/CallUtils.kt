/*
 * Gets a telecom call's number from its handle, such as "123" from tel:123. A missing handle gives
 * an empty string.
 */
package calls

import android.telecom.Call

object CallUtils {
    fun getNumber(call: Call): String = call.details.handle?.schemeSpecificPart.orEmpty()
}
