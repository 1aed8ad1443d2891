/*
 * Formats a number for the device's country and returns it unchanged when formatting gives null.
 */
package app.phone

import android.telephony.PhoneNumberUtils
import java.util.Locale

object PhoneNumberUtilities {
    fun format(number: String): String = PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
}
