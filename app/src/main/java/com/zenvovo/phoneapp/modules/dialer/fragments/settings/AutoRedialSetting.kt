/*
 * Shows the auto-redial settings: an on/off switch plus two lists, one for the delay before
 * redialling and one for when to stop, with summaries rebuilt from the chosen values. Turning the
 * switch on is accepted only when voicemail support is enabled. Otherwise the change is rejected
 * and a dialog offers to turn voicemail on; confirming it stores the voicemail flag and checks the
 * switch directly. Each accepted change is logged as an analytics event named after the new value.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.content.DialogInterface
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import analytics.AnalyticsEvent
import config.AppConfig
import app.ApplicationHolder
import utils.prefs
import unnamed.EventLogger.logEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvovo.phoneapp.R
import unnamed.EventLogger
import dialogs.alertDialog
import unnamed.negativeButton
import unnamed.positiveButton
import utils.put
import utils.PermissionUtils

class AutoRedialSetting: PreferenceFragmentCompat() {

    /**
     * These fields are set only in onCreatePreferences. If a key is missing there, that method
     * returns early, which leaves this and the later fields unset and attaches no listeners.
     */
    private lateinit var dialAfter: ListPreference
    private lateinit var stopAfter: ListPreference
    private lateinit var autoRedialSwitch: SwitchPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_autoredial, rootKey)

        dialAfter = findPreference(getString(R.string.prefkey_redial_after)) ?: return
        stopAfter = findPreference(getString(R.string.prefkey_redial_stop)) ?: return
        autoRedialSwitch = findPreference(getString(R.string.prefkey_redial_enable)) ?: return

        autoRedialSwitch.onPreferenceChangeListener = Preference.OnPreferenceChangeListener(::onAutoRedialChanged)
        dialAfter.onPreferenceChangeListener = Preference.OnPreferenceChangeListener(::onDialAfterChanged)
        stopAfter.onPreferenceChangeListener = Preference.OnPreferenceChangeListener(::onStopAfterChanged)

        refreshSummary()
    }

    private fun onAutoRedialChanged(pref: Preference, newValue: Any?): Boolean {
        // The cast assumes the switch's new value is a Boolean. Returning false rejects the
        // change, so the switch stays off while the voicemail dialog is shown.
        newValue as Boolean
        return if (newValue) {
            if (AppConfig.VoiceMailSupport.isEnabled()) {
                EventLogger.logEvent("AUTO_REDIAL_$newValue", 1)
                true
            } else {
                turnOnVoiceMailAndRedial()
                false
            }
        } else {
            EventLogger.logEvent("AUTO_REDIAL_$newValue", 1)
            true
        }
    }

    private fun onDialAfterChanged(pref: Preference, newValue: Any?): Boolean {
        newValue as String
        refreshAfterSummary(newValue)
        logEvent(AnalyticsEvent("REDIAL_AFTER" + "_" +newValue, 1))
        return true
    }

    private fun onStopAfterChanged(pref: Preference, newValue: Any?): Boolean {
        newValue as String
        refreshStopSummary(newValue)
        logEvent(AnalyticsEvent("STOP_REDIAL" + "_" +newValue, 1))
        return true
    }


    /**
     * The default argument is computed at call time from PermissionUtils, so refreshSummary shows
     * the stored value. The change listener instead passes the value that is about to be saved.
     */
    private fun refreshAfterSummary(redialAfter: String = PermissionUtils.defaultRedialAfter(requireContext())) {
        dialAfter.summary = PermissionUtils.redialAfterSummary(requireContext(), redialAfter)
    }

    private fun refreshStopSummary(stopAfter: String = PermissionUtils.defaultRedialStop(requireContext())) {
        val context = requireContext()
        // The value is matched against the option strings. For example, a value equal to
        // stopafter_30 shows stopafter_30_desc, while any value other than the 5, 30 and 20
        // options, including the 15 option, falls through to the 15 description.
        this.stopAfter.summary = when(stopAfter){
            context.getString(R.string.stopafter_5)->{
                context.getString(R.string.stopafter_5_desc)
            }
            context.getString(R.string.stopafter_30)->{
                context.getString(R.string.stopafter_30_desc)
            }
            context.getString(R.string.stopafter_20)->{
                context.getString(R.string.stopafter_20_desc)
            }
            else->{
                context.getString(R.string.stopafter_15_desc)
            }
        }
    }

    private fun refreshSummary(){
        refreshAfterSummary()
        refreshStopSummary()
    }

    private fun turnOnVoiceMailAndRedial() {
        alertDialog(context = requireContext(), style = R.style.RedialProvideVMDlg) {
            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            setCancelable(false)
            configureVoiceMailDialog(this)
        }.show()
    }

    private fun configureVoiceMailDialog(alertDialog: MaterialAlertDialogBuilder) {
        alertDialog.setTitle(getString(R.string.callred_Al1))
        alertDialog.setMessage(getString(R.string.callhist_Al5))
        alertDialog.positiveButton(getString(R.string.setting_VM_set), ::onVoiceMailConfirmed)
        alertDialog.negativeButton(getString(R.string.cancel), ::onVoiceMailCancelled)
    }

    private fun onVoiceMailConfirmed(dialog: DialogInterface) {
        logEvent(AnalyticsEvent("VOICEMAIL_ENABLED_REDIAL", 1))
        logEvent(AnalyticsEvent("VOICEMAIL_ENABLED", 1))
        ApplicationHolder.application?.prefs()?.put("VOICEMAIL_SETTING", true)
        // Setting isChecked in code does not run the change listener, so onAutoRedialChanged is
        // skipped and the redial event is logged by hand on the next line.
        autoRedialSwitch.isChecked = true
        logEvent(AnalyticsEvent("AUTO_REDIAL" + "_" + true, 1))
    }

    private fun onVoiceMailCancelled(dialog: DialogInterface) {
        // This only logs; the switch stays off because the change was already rejected.
        logEvent(AnalyticsEvent("AUTO_REDIAL_VOICEMAIL_CANCELLED", 1))
    }

    /**
     * Dispatches by identity against the stored preferences, so onCreatePreferences must have set
     * all three fields first. Anything that is neither the switch nor the delay list is handled as
     * a stop-after change, and that handler's cast to String then applies.
     */
    companion object {
        /** The change handler of the auto-redial preferences. */
        @JvmStatic
        fun handlePreferenceChange(fragment: AutoRedialSetting, preference: Preference, newValue: Any?): Boolean = when (preference) {
            fragment.autoRedialSwitch -> fragment.onAutoRedialChanged(preference, newValue)
            fragment.dialAfter -> fragment.onDialAfterChanged(preference, newValue)
            else -> fragment.onStopAfterChanged(preference, newValue)
        }
    }
}
