/*
 * Builds the general settings screen from an XML preference resource and attaches click actions:
 * opening the backup and support activities, sharing an invitation text, and choosing the
 * interface language. Language data comes from the injected LanguageHelper, which supplies the
 * current and supported locales and applies the chosen one, after which the activity is recreated
 * so its resources reload. Preferences are looked up null-safely, so a key missing from the XML
 * just leaves that entry without a listener or summary. A restart dialog builder and static
 * forwarding helpers sit alongside, and they restart the app through the hosting activity.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.preference.Preference
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.ContactSupport
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import utils.AppUtils
import unnamed.EventLogger
import utils.ActivityUtils
import language.LanguageHelper
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class JoltSettingsFragment : Hilt_JoltSettingsFragment() {

    @Inject lateinit var languageHelper: LanguageHelper

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences_jolt, rootKey)

        val backupRestore = findPreference<Preference>("backup_restore")
        val selectLanguage = findPreference<Preference>("app_language")
        val contactSupport = findPreference<Preference>("contact_support")
        val shareApp = findPreference<Preference>("share_app")
        val appVersion = findPreference<Preference>("version")

        //Register onClick listeners
        backupRestore?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(requireContext(), GoogleDriveBackup::class.java))
            true
        }

        val currentLanguage = languageHelper.getCurrentLocale()
        // Shows the language name in that language itself, so a German locale is shown as
        // "Deutsch".
        selectLanguage?.summary = currentLanguage.getDisplayLanguage(currentLanguage)
        selectLanguage?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            openLanguagePicker()
            true
        }

        contactSupport?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(requireContext(), ContactSupport::class.java))
            true
        }

        shareApp?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The shared text is the string resource followed directly by the package name,
                // sent as plain text to an app that handles ACTION_SEND.
                putExtra(Intent.EXTRA_TEXT, getString(R.string.apk_share_content) + "com.zenvovo.phoneapp")
                type = "text/plain"
            }
            startActivity(sendIntent)
            // The invite event is logged only after startActivity returns without throwing.
            EventLogger.logEvent("INVITE_CLICKED", 1)
            true
        }

        appVersion?.summary = "v9.7.6"
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun openLanguagePicker() {
        val locales = languageHelper.getSupportedLocales()
        // Matching uses the language code only, so regional variants such as en-US and en-GB both
        // match the first English entry. The result is -1 when the current language is not in the
        // list, and then no item is preselected.
        val currentLocale: Int = locales.indexOfFirst { it.language == languageHelper.getCurrentLocale().language }
        AppUtils.log("Current Locale -> ${Locale.getDefault().language}")

        MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1).apply {
            setCancelable(false)
            buildLanguagePickerDialog(locales, currentLocale, this)
        }.create().show()
    }

    private fun buildLanguagePickerDialog(locales: List<Locale>, currentLocale: Int, appLanguagePickerDialog: MaterialAlertDialogBuilder) {
        with(appLanguagePickerDialog) {
            setCancelable(true)
            setTitle(getString(R.string.select_interface_language))
            // Labels are built in list order, so the tapped position indexes straight back into
            // locales.
            val localesString: Array<String> = locales.map { it.getDisplayLanguage(it) }.toTypedArray()
            setSingleChoiceItems(localesString, currentLocale) { dialog, position ->
                dialog.dismiss()
                languageHelper.setLocale(locales[position], false)
                // Recreating the activity reloads the strings under the newly applied locale.
                requireActivity().recreate()
            }
            setNegativeButton(getString(R.string.cancel), null)
        }
    }

    private fun restartAppPrompt() {
        // Exceptions from building or showing the dialog are caught and printed rather than thrown
        // to the caller.
        try {
            MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1).apply {
                setCancelable(false)
                buildRestartAppDialog(this)
            }.create().show()
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure<Unit>(e)
        }
    }

    private fun buildRestartAppDialog(restartApp: MaterialAlertDialogBuilder) {
        with(restartApp) {
            setTitle(getString(R.string.restart_app))
            setMessage(getString(R.string.app_reboot_warning))
            setPositiveButton(getString(R.string.restart_now)) { _, _ -> restartAppOnDismiss() }
            setNegativeButton(getString(R.string.not_now), null)
        }
    }

    private fun restartAppOnDismiss() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.let { ActivityUtils.restartApp(it, null, 3) }
    }

    companion object {
        /**
         * Static helpers that act on the fragment they are given; onContactSupportClick repeats
         * the contact-support listener and returns true to mark the click as handled.
         */
        @JvmStatic
        fun buildRestartAppDialog(fragment: JoltSettingsFragment, restartApp: MaterialAlertDialogBuilder) =
            fragment.buildRestartAppDialog(restartApp)

        @JvmStatic
        fun onContactSupportClick(fragment: JoltSettingsFragment, preference: Preference): Boolean {
            fragment.startActivity(Intent(fragment.requireContext(), ContactSupport::class.java))
            return true
        }
    }
}
