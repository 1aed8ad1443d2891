/*
 * Shows one row per SIM group, skipping the first group. Each row shows the ringtone title stored
 * for that SIM's handle id. Tapping a row picks an audio file and stores it as that SIM's
 * ringtone, provided the device is on Android Q or newer and write settings permission is granted;
 * otherwise the system SIM profile settings open. selectedSim carries the tapped handle id from
 * the click to the launcher callback, and the list is rebuilt after each change. The settings
 * issue banner is refreshed on every resume.
 */
package com.zenvovo.phoneapp.ui.activities.sounds

import android.app.Activity
import android.content.Intent
import android.content.Intent.ACTION_CHOOSER
import android.content.Intent.ACTION_GET_CONTENT
import android.content.Intent.ACTION_PICK
import android.content.Intent.EXTRA_INITIAL_INTENTS
import android.content.Intent.EXTRA_TITLE
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenvovo.phoneapp.R
import androidx.core.content.ContextCompat
import databinding.ActivitySimRingtonesBinding
import databinding.IssuesLayoutBinding
import helpers.JoltRingtoneHelper
import models.SimGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import settings.SettingsIssue
import base.ActivityHost
import app.dialer.callactions.NumberHelper
import app.system.SystemHelper
import utils.AppUtils
import java.util.ArrayList

class SIMRingtonesActivity : ActivityHost() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * With LazyThreadSafetyMode.NONE the binding is created on first access, which is
     * setContentView in onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySimRingtonesBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Must be set before ringtoneLauncher is launched; the callback reads it to know which SIM to
     * update.
     */
    var selectedSim = ""

    var joltRingtoneHelper = JoltRingtoneHelper(this)

    /**
     * A cancelled pick, or a result with no URI, changes nothing. Otherwise the URI is stored for
     * selectedSim, the callback only logs its outcome, and the rows are rebuilt to show the new
     * title.
     */
    val ringtoneLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            if (it.data != null) {
                AppUtils.log("Returned Uri : " + it.data?.data)
            }
            if (it.data?.data == null) {
                AppUtils.log("null")
            } else {
                joltRingtoneHelper.setRingtone(it.data?.data, selectedSim) { error, args ->
                    AppUtils.log("Setting Default ringtone - Error: $error, Args: $args")
                }
                populateSimList()
            }
        }
    }

    lateinit var issueUi: IssuesLayoutBinding

    val issues = ArrayList<SettingsIssue>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbar: Toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar, getString(R.string.sim_ringtones))

        // The button fixes the issue shown first: vibrate opens sound settings.
        issueUi = IssuesLayoutBinding.bind(binding.issuesStub.inflate())
        issueUi.button.setOnClickListener {
            if (issues.firstOrNull()?.key == "RINGER_SYSTEM") {
                startActivity(
                    Intent(
                        Settings.ACTION_SOUND_SETTINGS
                    )
                )
            } else SystemHelper.openWriteSettings(this)
        }

        populateSimList()
    }

    /**
     * Unlike the single ringtone screen, vibrate is reported here whatever sound is chosen, with a
     * description about switching to a system ringtone. Vibrate comes first, so it decides the
     * text shown and the button's target.
     */
    private fun updateIssues() {
        issues.clear()

        if (audioHelper().isRingerOnVibrate()) {
            issues.add(
                SettingsIssue(
                    "RINGER_SYSTEM",
                    R.string.ringer_on_vibrate,
                    R.string.switch_to_system_ringtone_description,
                    R.drawable.ic_vibrate_primary_24dp,
                    R.string.fix
                )
            )
        }

        if (!Settings.System.canWrite(this)) {
            issues.add(
                SettingsIssue(
                    "WRITE_SETTINGS",
                    R.string.write_permission_not_granted,
                    R.string.write_permission_description,
                    R.drawable.ic_permission,
                    R.string.grant
                )
            )
        }

        with(issueUi) {
            if (issues.isNotEmpty()) {
                val first = issues.first()
                issue.title.setText(getString(first.title))
                issue.desc.setText(getString(first.description))
                issue.icon.setImageResource(first.icon)
                button.setText(getString(first.action))
                message.text =
                    if (issues.size == 1) getString(R.string.simultaneous_issues_text_singular) else getString(
                        R.string.simultaneous_settings_issues,
                        issues.size
                    )
            }
            AppUtils.setVisible(issuesLayout, issues.isNotEmpty())
        }
    }

    /**
     * Clearing the container first keeps repeated calls, such as the one after each pick, from
     * adding duplicate rows.
     */
    fun populateSimList() {
        with(binding) {
            simContainer.removeAllViews()

            val contactGroups: ArrayList<SimGroup> = NumberHelper.getSimGroups(
                this@SIMRingtonesActivity
            )
            // The first group is left out of the per-SIM list
            if (contactGroups.isNotEmpty()) contactGroups.removeAt(
                DEFAULT_VALUE
            )
            for (simGroup in contactGroups) {
                val handle = simGroup.handle
                AppUtils.log("Handle ID - ${handle.id}")
                // Looked up per handle id, so every SIM row shows its own stored ringtone.
                val defaultRingtone = joltRingtoneHelper.getRingtoneUri(handle.id)

                // Inflating with a null parent drops the root layout params from XML; addView
                // later applies the container's defaults.
                val singleSim = layoutInflater.inflate(R.layout.item_setting_preference, null, false)
                val simIcon: ImageView = singleSim.findViewById(R.id.icon)
                val ringtoneTitle: TextView = singleSim.findViewById(R.id.title)
                val ringtoneName: TextView = singleSim.findViewById(R.id.description)

                // Type 2 gets the dual SIM icon and type 1 the single SIM icon; any other value
                // gets the call icon.
                val simDrawable = when (simGroup.type) {
                    2 -> ContextCompat.getDrawable(this@SIMRingtonesActivity, R.drawable.ic_fluent_sim_dual_24_regular)
                    1 -> ContextCompat.getDrawable(this@SIMRingtonesActivity, R.drawable.ic_fluent_sim_24_regular)
                    else -> ContextCompat.getDrawable(this@SIMRingtonesActivity, R.drawable.ic_fluent_call_24_regular)
                }

                // A SIM without a color (zero) falls back to the primary color.
                val color = simGroup.color.takeIf { it != 0 } ?: AppUtils.getPrimaryColor(this@SIMRingtonesActivity)

                simIcon.setImageDrawable(simDrawable)
                AppUtils.applyColorFilter(simIcon, color)

                // The title view receives the ringtone name, while the description view holds the
                // SIM label.
                ringtoneName.text = simGroup.label
                val finalRingtoneName = joltRingtoneHelper.getRingtoneTitle(defaultRingtone)
                ringtoneTitle.text = finalRingtoneName ?: getString(R.string.default_ringtone)

                singleSim.setOnClickListener {
                    // Below Q, or without write permission, the tap opens the system SIM profile
                    // settings instead of the audio chooser.
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        Settings.System.canWrite(this@SIMRingtonesActivity)
                    ) {
                        selectedSim = handle.id
                        val pickAudio =
                            Intent(ACTION_CHOOSER).apply {
                                putExtra(EXTRA_TITLE, "Open with")
                                putExtra(
                                    EXTRA_INITIAL_INTENTS, arrayOf(
                                        Intent(
                                            ACTION_PICK,
                                            EXTERNAL_CONTENT_URI
                                        ).apply {
                                            type = "audio/*"
                                        },
                                        Intent(
                                            ACTION_GET_CONTENT
                                        ).apply {
                                            type = "audio/*"
                                        })
                                )
                            }

                        ringtoneLauncher.launch(pickAudio)
                    } else {
                        startActivity(Intent(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS))
                    }
                }

                simContainer.addView(singleSim)
            }
        }
    }

    /**
     * The issues are rebuilt before super.onResume, so returning from settings shows the current
     * state.
     */
    public override fun onResume() {
        updateIssues()
        super.onResume()
    }
}
