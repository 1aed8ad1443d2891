/*
 * Strips a phone number down to dialable characters and returns null when nothing is left.
 */
package phone

import android.telephony.PhoneNumberUtils

object NumberNormalizer {
    fun normalize(number: String): String? = PhoneNumberUtils.normalizeNumber(number).ifEmpty { null }
}
