/*
 * Shows the miscellaneous settings screen and asks the user to restart the app whenever the
 * group-calls or show-all-logs switch changes. Each change logs an event named from the switch and
 * its new value. restartAppPrompt then builds a non-cancelable dialog through
 * ContactDispatchFunction kind 0, which calls back into buildRestartDialog. The restart button
 * restarts the app through the host activity, and the dismiss button only closes the dialog. Both
 * listeners return true, so the switch keeps its new value whether or not the user restarts.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.content.DialogInterface
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.zenvovo.phoneapp.R
import utils.ActivityUtils
import unnamed.DialogButtons
import unnamed.ClickListenerAdapter
import unnamed.EventLogger
import unnamed.TextHelper

class MiscellaneousSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_miscellaneous, rootKey)

        // Both keys must exist in settings_miscellaneous, or !! throws while the screen is being
        // created.
        val groupCalls = findPreference<SwitchPreference>("group_calls")!!
        val allLogs = findPreference<SwitchPreference>("show_all_logs")!!

        groupCalls.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                onGroupCallsChanged(this, preference, newValue)
            }
        allLogs.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                onShowAllLogsChanged(this, preference, newValue)
            }
    }

    private fun restartAppPrompt() {
        val context = requireContext()
        // Kind 0 sends the builder back to buildRestartDialog on this fragment.
        val buildDialog: (Any?) -> Any? = ContactDispatchFunction(this, 0)
        val builder = dialogs.AlertDialogBuilder(context, 2132148731)
        // The prompt cannot be dismissed by tapping outside or pressing back
        builder.params.cancelable = false
        // The title, message and buttons are set here, before create() builds the dialog.
        buildDialog(builder)
        builder.create().show()
    }

    companion object {

        @JvmStatic
        fun onGroupCallsChanged(
            fragment: MiscellaneousSettingsFragment,
            preference: Preference,
            newValue: Any?
        ): Boolean {
            // newValue is the new state of the switch, so the event reads GROUP_CALLS_true or
            // GROUP_CALLS_false.
            val eventName = "GROUP_CALLS_$newValue"
            EventLogger.logEvent(eventName, 1)
            fragment.restartAppPrompt()
            // Returning true lets the preference store the new value, even if the user cancels the
            // restart.
            return true
        }

        @JvmStatic
        fun onShowAllLogsChanged(
            fragment: MiscellaneousSettingsFragment,
            preference: Preference,
            newValue: Any?
        ): Boolean {
            val eventName = "SHOW_ALL_LOGS_$newValue"
            EventLogger.logEvent(eventName, 1)
            fragment.restartAppPrompt()
            return true
        }

        @JvmStatic
        fun buildRestartDialog(fragment: MiscellaneousSettingsFragment, alertDialog: dialogs.AlertDialogBuilder) {
            alertDialog.setTitle(fragment.getString(R.string.restart_app_title))
            alertDialog.params.message = fragment.getString(R.string.restart_app_message)
            val restartText = fragment.getString(R.string.ui_restart)
            alertDialog.setPositiveButton(
                restartText,
                ClickListenerAdapter { dialog: DialogInterface -> onRestartDialogDismissed(fragment, dialog) }
            )
            val cancelText = fragment.getString(R.string.cancel)
            DialogButtons.setDismissButton(
                TextHelper.checkedNoOp(cancelText, "getString(...)"),
                alertDialog,
                cancelText
            )
        }

        @JvmStatic
        fun onRestartDialogDismissed(fragment: MiscellaneousSettingsFragment, result: DialogInterface) {
            // If the fragment is detached, activity is null and no restart happens.
            fragment.activity?.run {
                ActivityUtils.restartApp(this, null, 3)
            }
        }
    }
}
