/*
 * Builds the appearance settings screen from an XML resource and wires each entry to an action.
 * Four entries open an activity or a dialog when clicked. The blur list logs its new value, and
 * the black-theme switch recreates the host activity and broadcasts a theme change. Every handler
 * returns true, so clicks count as handled and changed values are kept by the preference. The
 * companion object sends a preference to the same handlers by its key.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import accent.AccentLabels
import accent.AccentPickerDialog
import apputils.localBroadcastManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.AppIconActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.ContactAvatarActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsActivity
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import dagger.hilt.android.AndroidEntryPoint
import unnamed.EventLogger
import javax.inject.Inject
import utils.PermissionUtils
import app.referral.sheets.ThemeChooserDialog

@AndroidEntryPoint
class AppearanceFragment : Hilt_AppearanceFragment() {

    /**
     * Hilt fills both fields before onCreatePreferences runs, and the accent and theme summaries
     * read them there; because they are lateinit, reading either one earlier throws.
     */
    @Inject lateinit var settings: JoltPreference
    @Inject lateinit var dhunUtil: DhunUtil

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.appearance_preferences, rootKey)

        // Each lookup returns null when the XML has no entry with that key; the safe calls below
        // then skip that entry.
        val app = findPreference<Preference>("app_icon")
        val accent = findPreference<Preference>(getString(R.string.accent_color_key))
        val tab = findPreference<Preference>("tabs")
        val contactAva = findPreference<Preference>("contact_avatar")
        val theme = findPreference<Preference>(getString(R.string.prefkey_theme))
        val blur = findPreference<ListPreference>("call_screen_blur")
        val blackTheme = findPreference<SwitchPreference>("use_black_theme")

        app?.setOnPreferenceClickListener { openAppIcon(it) }

        accent?.apply {
            // The summary is resolved in two steps: the stored accent's index picks a string
            // resource from AccentLabels.labels, and that resource is then loaded. With no
            // attached context, the summary is null.
            summary = this@AppearanceFragment.context?.getString(AccentLabels.labels[settings.accentPreference().index])
            setOnPreferenceClickListener(::showAccentPicker)
        }

        tab?.setOnPreferenceClickListener(::openTabs)
        contactAva?.setOnPreferenceClickListener(::openContactAvatar)
        theme?.apply {
            summary = dhunUtil.describe()
            setOnPreferenceClickListener(::showThemeChooser)
        }

        blur?.setOnPreferenceChangeListener(::logBlurChanged)

        blackTheme?.apply {
            // The checked state shown comes from PermissionUtils rather than from this default, so
            // it reflects that stored setting each time the screen is built.
            setDefaultValue(false)
            isChecked = PermissionUtils.isBlackThemeEnabled(requireContext())
            setOnPreferenceChangeListener(::onThemeChanged)
        }
    }

    private fun openAppIcon(pref: Preference): Boolean {
        startActivity(Intent(requireContext(), AppIconActivity::class.java))
        return true
    }

    private fun showAccentPicker(pref: Preference): Boolean {
        // The tag names the dialog in the child fragment manager, so it can be looked up there by
        // that string.
        AccentPickerDialog().show(childFragmentManager, "com.zenvovo.phoneapp.tag.ACCENT_PICKER")
        return true
    }

    private fun openTabs(pref: Preference): Boolean {
        startActivity(Intent(requireContext(), TabsActivity::class.java))
        return true
    }

    private fun openContactAvatar(pref: Preference): Boolean {
        startActivity(Intent(requireContext(), ContactAvatarActivity::class.java))
        return true
    }

    private fun showThemeChooser(pref: Preference): Boolean {
        ThemeChooserDialog().show(childFragmentManager, "theme_chooser")
        return true
    }

    private fun logBlurChanged(pref: Preference, newValue: Any?): Boolean {
        // The event name carries the chosen value: choosing a value "2" logs "BLUR_CHANGED_2", and
        // a null value gives "BLUR_CHANGED_null".
        EventLogger.logEvent("BLUR_CHANGED_$newValue", 1)
        return true
    }

    private fun onThemeChanged(preference: Preference, newValue: Any?): Boolean {
        // The activity is recreated first so it restarts with the new theme. The broadcast reaches
        // only receivers registered with the local broadcast manager, and it is sent only while a
        // context is attached.
        requireActivity().recreate()
        context?.run {
            val intent = Intent("CONFIGURATION_UPDATED").apply {
                putExtra("CU_TYPE", "CU_THEME")
            }
            localBroadcastManager.sendBroadcast(intent)
        }
        return true
    }

    /**
     * Both dispatchers match on preference.key. The accent and theme keys are read from string
     * resources through the fragment, so the fragment must be attached. Any key not listed returns
     * false, meaning not handled.
     */
    companion object {
        /** The click handler of the appearance preferences, by key. */
        @JvmStatic
        fun handlePreferenceClick(fragment: AppearanceFragment, preference: Preference): Boolean = when (preference.key) {
            "app_icon" -> fragment.openAppIcon(preference)
            fragment.getString(R.string.accent_color_key) -> fragment.showAccentPicker(preference)
            "tabs" -> fragment.openTabs(preference)
            "contact_avatar" -> fragment.openContactAvatar(preference)
            fragment.getString(R.string.prefkey_theme) -> fragment.showThemeChooser(preference)
            else -> false
        }

        /** The change handler of the appearance preferences, by key. */
        @JvmStatic
        fun handlePreferenceChange(fragment: AppearanceFragment, preference: Preference, newValue: Any?): Boolean =
            when (preference.key) {
                "call_screen_blur" -> fragment.logBlurChanged(preference, newValue)
                "use_black_theme" -> fragment.onThemeChanged(preference, newValue)
                else -> false
            }
    }
}
