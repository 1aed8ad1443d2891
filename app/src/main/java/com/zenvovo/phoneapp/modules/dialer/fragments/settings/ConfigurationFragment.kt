/*
 * Builds the call-configuration settings screen from an XML preference resource and connects each
 * entry to an action: opening an activity, showing a choice or restart dialog, or logging an
 * analytics event. onCreatePreferences looks up the preferences, sets their listeners and fills
 * their first summaries, and onResume recomputes the summaries that other screens can change. The
 * name format is kept in the injected settings' shared preferences under
 * "start_name_with_surname", which both the picker and the summary refresher read. Turning
 * swipe-to-call on or off, or picking a different name format, leads to a dialog whose positive
 * button restarts the app through the hosting activity.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import analytics.AnalyticsEvent
import utils.AppUtils
import utils.ActivityUtils
import utils.PermissionUtils
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.AppPerformance
import com.zenvovo.phoneapp.ui.activities.DisplayIncomingCallAsActivity
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConfigurationFragment : Hilt_ConfigurationFragment() {
  /**
   * These are fields rather than locals so that onResume and refreshNameFormat can update their
   * summaries after creation.
   */
  private lateinit var prefAutoRedial: Preference
  private lateinit var displayCallAs: Preference
  private lateinit var prefNameFormat: Preference
  @Inject lateinit var settings: JoltPreference

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.root_preferences_configurations, rootKey)

    // The !! here and the SwitchPreference casts below need each key to exist in the XML with the
    // matching type, or the screen throws while it is being created.
    prefAutoRedial = findPreference("pref_auto_redial_setting")!!
    displayCallAs = findPreference("pref_display_incoming_call_as")!!
    val prefAppPerformance = findPreference<Preference>("pref_app_performance")!!
    prefNameFormat = findPreference("pref_name_format")!!
    val prefFullScreenCalls = findPreference<Preference>("full_screen_calls") as SwitchPreference
    val prefSwipeToCall = findPreference<Preference>("swipe_to_call_text") as SwitchPreference

    displayCallAs.summary = settings.displayIncomingCallAsLabel()
    displayCallAs.onPreferenceClickListener = Preference.OnPreferenceClickListener {
      val intent = Intent(requireContext(), DisplayIncomingCallAsActivity::class.java)
      startActivity(intent)
      true
    }

    prefAppPerformance.onPreferenceClickListener = Preference.OnPreferenceClickListener {
      startActivity(Intent(requireContext(), AppPerformance::class.java))
      true
    }

    //Log the swipe-to-call toggle and prompt for an app restart
    prefSwipeToCall.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
      val isEnabled = newValue is Boolean && newValue
      // Any value that is not a Boolean counts as disabled, so only true logs the enabled event.
      val analyticsEvent = if (isEnabled) "SWIPE_CALL_ENABLED" else "SWIPE_CALL_DISABLED"
      AppUtils.logEvent(AnalyticsEvent(analyticsEvent, 1))

      // The dialog cannot be cancelled, so the user must choose either restart now or not now.
      MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1).apply {
        setCancelable(false)
        buildSwipeCallDialog(this)
      }.create().show()

      // Returning true lets the switch store its new value whether or not the user restarts.
      true
    }

    prefFullScreenCalls.setDefaultValue(false)
    // The checked state comes from PermissionUtils, not from the stored preference, so it replaces
    // whatever value was saved.
    prefFullScreenCalls.isChecked = PermissionUtils.isFullScreenCallsEnabled(requireContext())

    //Setting summary on pref_auto_redial
    val autoRedialSummary = if (PermissionUtils.isAutoRedialEnabled(requireContext())) {
      // When auto redial is on, the summary wraps the text that redialAfterSummary gives for the
      // default redial setting; otherwise it shows the fixed off message.
      val simInfo = PermissionUtils.defaultRedialAfter(requireContext())
      val simCount = PermissionUtils.redialAfterSummary(requireContext(), simInfo)
      getString(R.string.auto_redial_is_on, simCount)
    } else {
      getString(R.string.auto_redial_is_off)
    }
    prefAutoRedial.summary = autoRedialSummary

    //Setting listeners for pref_name_format
    prefNameFormat.onPreferenceClickListener = Preference.OnPreferenceClickListener {
      nameFormatPicker()
      true
    }
    refreshNameFormat()
  }

  /**
   * This runs after onCreatePreferences and again on every return to the screen, so the summaries
   * show changes made in DisplayIncomingCallAsActivity or anywhere else.
   */
  override fun onResume() {
    super.onResume()

    //Setting summary on pref_auto_redial
    val autoRedialSummary = if (PermissionUtils.isAutoRedialEnabled(requireContext())) {
      val simInfo = PermissionUtils.defaultRedialAfter(requireContext())
      val simCount = PermissionUtils.redialAfterSummary(requireContext(), simInfo)
      getString(R.string.auto_redial_is_on, simCount)
    } else {
      getString(R.string.auto_redial_is_off)
    }
    prefAutoRedial.summary = autoRedialSummary
    displayCallAs.summary = settings.displayIncomingCallAsLabel()
  }

  private fun nameFormatPicker() {
    // The stored flag maps to a dialog index: true is item 1 (last, middle, first), and false or a
    // missing key is item 0.
    val currentSelection = if (settings.sharedPreferences.getBoolean("start_name_with_surname", false)) 1 else 0
    MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1).apply {
      setCancelable(false)
      setCancelable(true)
      setTitle(getString(R.string.name_format))
      val options = listOf(
        getString(R.string.name_format_first_mid_last),
        getString(R.string.name_format_last_mid_first)
      ).toTypedArray()
      setSingleChoiceItems(options, currentSelection) { dialog, which ->
        dialog.dismiss()
        // The choice is saved, then compared with the index captured when the dialog opened. For
        // example, if the stored value is true (1) and the user taps item 0, false is saved, the
        // summary updates and the restart prompt appears. Tapping the item that is already
        // selected saves the same value and shows nothing.
        val startWithSurname = which == 1
        settings.sharedPreferences.edit().putBoolean("start_name_with_surname", startWithSurname).apply()
        refreshNameFormat()
        if (currentSelection != which) restartAppPrompt()
      }
      setNegativeButton(getString(R.string.cancel), null)
    }.create().show()
  }

  private fun refreshNameFormat() {
    // The name is inverted: it is true when the stored flag is false, and then the
    // first-middle-last label is shown.
    val startWithSurname = !settings.sharedPreferences.getBoolean("start_name_with_surname", false)
    prefNameFormat.summary = if (startWithSurname) getString(R.string.name_format_first_mid_last) else getString(R.string.name_format_last_mid_first)
  }

  private fun restartAppPrompt() {
    // Exceptions from building or showing the dialog are caught and printed here rather than
    // passed up to the picker's click callback.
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
      setMessage(getString(R.string.name_format_restart_info))
      setPositiveButton(getString(R.string.restart_now)) { _, _ -> restartAppOnDismiss() }
      setNegativeButton(getString(R.string.not_now), null)
    }
  }

  private fun restartAppOnDismiss() {
    // Does nothing if the fragment is no longer attached to an activity.
    activity?.let { ActivityUtils.restartApp(it, null, 3) }
  }

  private fun buildSwipeCallDialog(swipeCallDialog: MaterialAlertDialogBuilder) {
    swipeCallDialog.apply {
      setTitle(getString(R.string.restart_app))
      setMessage(getString(R.string.app_reboot_warning))
      setPositiveButton(getString(R.string.restart_now)) { _, _ -> onRestartActivityDismissed() }
      setNegativeButton(getString(R.string.not_now), null)
    }
  }

  private fun onRestartActivityDismissed() {
    activity?.let { ActivityUtils.restartApp(it, null, 3) }
  }

  /**
   * Static helpers that forward to the private instance methods of the fragment they are given.
   */
  companion object {
    @JvmStatic
    fun restartAppOnDismiss(fragment: ConfigurationFragment, dialog: DialogInterface) = fragment.restartAppOnDismiss()

    @JvmStatic
    fun buildRestartAppDialog(fragment: ConfigurationFragment, restartApp: MaterialAlertDialogBuilder) =
      fragment.buildRestartAppDialog(restartApp)
  }
}
