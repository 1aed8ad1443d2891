/*
 * Forwards preference clicks to SettingsFragment.handlePreferenceClick, and through b simulates a
 * tap on the verify-manually view of SmsVerification; owner must suit whichever callback is used.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import Nc.b_2
import androidx.preference.Preference
import com.zenvovo.phoneapp.modules.verification.SmsVerification

class SmsVerificationListener(val owner: Any) : Preference.OnPreferenceClickListener, b_2 {
    override fun b() {
        val activity = owner as SmsVerification
        activity.binding.verifyManually.callOnClick()
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        SettingsFragment.handlePreferenceClick(owner as SettingsFragment, preference)
}
