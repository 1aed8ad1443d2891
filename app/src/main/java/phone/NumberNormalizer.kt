package phone

import android.telephony.PhoneNumberUtils

object NumberNormalizer {
    /** The number's digits (keypad letters turned into digits, a leading '+' kept); null when none are left. */
    fun normalize(number: String): String? = PhoneNumberUtils.normalizeNumber(number).ifEmpty { null }
}
