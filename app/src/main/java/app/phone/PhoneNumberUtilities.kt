package app.phone

import android.telephony.PhoneNumberUtils
import java.util.Locale

object PhoneNumberUtilities {
    /** The number formatted for the device's country, or as given when it cannot be formatted. */
    fun format(number: String): String = PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
}
