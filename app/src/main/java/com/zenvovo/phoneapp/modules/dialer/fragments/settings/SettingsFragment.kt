/*
 * Builds the general settings screen from XML and attaches listener objects, made with this
 * fragment, to two preferences. The companion holds three static pieces, each taking the fragment
 * explicitly where it needs one. The first is a click handler that shows a dialog the user cannot
 * cancel. The second is a change handler that logs each new value. The third fills a dialog
 * builder with the restart title, message and buttons.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import app.calls.DialogActionHandler
import app.callbacks2.VideosResultListener
import app.callbacks3.ContactsCallback
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zenvovo.phoneapp.R
import unnamed.EventLogger
import utils.ActivityUtils

/** General settings: the call-background switch and a restart of the app. */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_general, rootKey)
        findPreference<Preference>("call_background")!!.onPreferenceChangeListener = ContactsCallback(this, 0)
        findPreference<Preference>("restart_app")!!.onPreferenceClickListener = VideosResultListener(this)
    }

    companion object {

        @JvmStatic
        fun handlePreferenceClick(fragment: SettingsFragment, preference: Preference): Boolean {
            // Only the restart preference is handled; returning false lets any other key keep its
            // default click behaviour.
            if (preference.key != "restart_app") return false
            dialogs.AlertDialogBuilder(fragment.requireContext(), R.style.Dialog_1).apply {
                params.cancelable = false
                DialogActionHandler(fragment, 3)(this)
            }.create().show()
            return true
        }

        @JvmStatic
        fun onPreferenceChanged(preference: Preference, newValue: Any?): Boolean {
            // The event name is the upper-cased key joined to the new value; for example,
            // call_background switched to true logs CALL_BACKGROUND_true. Returning true lets the
            // new value be saved.
            EventLogger.logEvent("${preference.key.uppercase()}_$newValue", 1)
            return true
        }

        @JvmStatic
        fun configureDialog(fragment: SettingsFragment, builder: dialogs.AlertDialogBuilder): Any? {
            builder.setTitle(fragment.getString(R.string.restart_app))
            builder.params.message = fragment.getString(R.string.app_reboot_warning)
            // The activity is looked up when the button is pressed. If the fragment has lost it by
            // then, the press restarts nothing.
            builder.setPositiveButton(fragment.getString(R.string.restart_now)) { _, _ ->
                fragment.activity?.let { ActivityUtils.restartApp(it, null, 3) }
            }
            builder.setNegativeButton(fragment.getString(R.string.not_now), null)
            return Unit
        }
    }
}
