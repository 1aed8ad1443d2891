/*
 * Builds the SIM settings screen from XML and attaches listener objects, made with this fragment,
 * to two preferences by key. The companion holds static click handlers that receive the fragment
 * explicitly and open system screens through ActivityUtils.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import callbacks.ForwardingListener
import callbacks.ForwardingCallback
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zenvovo.phoneapp.R
import utils.ActivityUtils

/** SIM settings: opens the system screens that choose the SIM for calls and manage the SIM cards. */
class CallSIMFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_call_sim, rootKey)
        // Both keys must exist in settings_call_sim; !! throws while the screen is being built
        // otherwise.
        findPreference<Preference>("sim_choice")!!.onPreferenceClickListener = ForwardingCallback(this, 0)
        findPreference<Preference>("sim_cards")!!.onPreferenceClickListener = ForwardingListener(this)
    }

    companion object {

        @JvmStatic
        fun onSimChoicePreferenceClick(fragment: CallSIMFragment, preference: Preference): Boolean {
            ActivityUtils.openSettingsAction(fragment, TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS)
            // Returning true reports the click as handled, so the preference's default click
            // handling does not also run.
            return true
        }

        @JvmStatic
        fun onCallSimPreferenceClick(fragment: CallSIMFragment, preference: Preference): Boolean {
            ActivityUtils.openSettingsAction(fragment, Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS)
            return true
        }
    }
}
