package calls

import android.telecom.Call

object CallUtils {
    /** The number of the call's other party; "" when it has none (a private number). */
    fun getNumber(call: Call): String = call.details.handle?.schemeSpecificPart.orEmpty()
}
