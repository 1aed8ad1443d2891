/*
 * Shows the Others settings screen. One entry clears the app cache, and three open system
 * telephony screens: phone accounts, call settings and call accessibility settings. Each
 * preference, found by its key, gets a click listener that calls the matching private handler, and
 * each handler returns true to mark the click as handled. onPreferenceClicked maps the same four
 * keys to the same handlers.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.os.Bundle
import android.telecom.TelecomManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zenvovo.phoneapp.R
import analytics.AnalyticsEvent
import utils.ActivityUtils
import storage.FileUtils
import utils.AppUtils
import java.io.File

class OthersFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.others_settings, rootKey)

        // All four keys must exist in others_settings, or !! throws while the screen is being
        // created.
        val callingAccounts = findPreference<Preference>("callingAccounts")!!
        val accessbility = findPreference<Preference>("accessbility")!!
        val callSettings = findPreference<Preference>("systemCallSetting")!!
        val clearCache = findPreference<Preference>("clearCache")!!

        clearCache.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { clearCacheClick(it) }

        callingAccounts.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { openPhoneAccountsIntent(it) }
        callSettings.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { openCallSettingsIntent(it) }
        accessbility.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { openCallAccessibilitySettings(it) }
    }

    private fun clearCacheClick(preference: Preference): Boolean {
        AppUtils.logEvent(AnalyticsEvent("CACHE_CLEARED", 1))
        // The analytics event is logged before deletion, so it is recorded even if deleting the
        // cache directory throws.
        FileUtils.deleteFile(File(FileUtils.getCacheDirPath()))
        // The toast needs an attached activity. When the fragment is detached, the cache is still
        // cleared but no toast appears.
        activity?.run {
            AppUtils.showToast(this, "Cache cleared!")
        }
        return true
    }

    private fun openPhoneAccountsIntent(preference: Preference): Boolean {
        // Each settings handler passes this fragment and a TelecomManager action to
        // ActivityUtils.openSettingsAction, which opens the screen.
        ActivityUtils.openSettingsAction(this, TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS)
        return true
    }

    private fun openCallSettingsIntent(preference: Preference): Boolean {
        ActivityUtils.openSettingsAction(this, TelecomManager.ACTION_SHOW_CALL_SETTINGS)
        return true
    }

    private fun openCallAccessibilitySettings(preference: Preference): Boolean {
        ActivityUtils.openSettingsAction(this, TelecomManager.ACTION_SHOW_CALL_ACCESSIBILITY_SETTINGS)
        return true
    }

    /**
     * onPreferenceClicked matches on the exact XML keys, including accessbility as spelled there.
     * Any other key returns false, leaving the click unhandled.
     */
    companion object {
        /** The click handler of the "Others" preferences, by key. */
        @JvmStatic
        fun onPreferenceClicked(fragment: OthersFragment, preference: Preference): Boolean = when (preference.key) {
            "clearCache" -> fragment.clearCacheClick(preference)
            "callingAccounts" -> fragment.openPhoneAccountsIntent(preference)
            "systemCallSetting" -> fragment.openCallSettingsIntent(preference)
            "accessbility" -> fragment.openCallAccessibilitySettings(preference)
            else -> false
        }
    }
}
