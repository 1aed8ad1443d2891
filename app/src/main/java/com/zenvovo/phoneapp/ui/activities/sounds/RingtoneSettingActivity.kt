/*
 * Lets the user choose how a call rings: a system ringtone, a trimmed custom audio file, or a
 * recorded video. The picked type and its sources live in ringingType, ringtonePath and videoPath.
 * They arrive as intent extras in onCreate, are changed by the pickers' results, and go back to
 * the caller in finish. Every change runs through updateSourceViews, which redraws the source
 * rows. onResume rebuilds the settings issue banner, and previews are stopped whenever the screen
 * pauses or stops.
 */
package com.zenvovo.phoneapp.ui.activities.sounds

import com.zenvovo.phoneapp.ui.activities.trimmer.AudioRecorder
import utils.ActivityUtils
import ads.AdConfig
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.content.Intent.ACTION_CHOOSER
import android.content.Intent.ACTION_GET_CONTENT
import android.content.Intent.ACTION_PICK
import android.content.Intent.EXTRA_INITIAL_INTENTS
import android.content.Intent.EXTRA_TITLE
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.ACTION_VIDEO_CAPTURE
import android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.zenvovo.phoneapp.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import databinding.ActivityRingtoneSettingBinding
import databinding.IssuesLayoutBinding
import helpers.JoltRingtoneHelper
import helpers.TrialRewardTracker
import base.ActivityHost
import settings.SettingsIssue
import app.dialer.callactions.NumberHelper
import app.system.SystemHelper
import trimmer.AudioTrimmer
import trimmer.TrimType
import utils.AppUtils
import java.util.ArrayList

/**
 * Custom audio goes through two steps: the chooser result in onActivityResult (request 2) starts
 * the trimmer, and the trimmed file comes back through trimLauncher.
 */
class RingtoneSettingActivity : ActivityHost() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Comes from the CUSTOM_CONTACT_GROUP extra; when true, the dual SIM ringtone shortcut stays
     * hidden.
     */
    var customContactGroup = false
    var adView: AdView? = null

    /**
     * One of RINGING_TYPE_SYSTEM, RINGING_TYPE_AUDIO or RINGING_TYPE_VIDEO. Any other value,
     * including the empty default, checks no radio and shows neither picker row.
     */
    var ringingType = ""
    var ringtonePath = ""
    var videoPath = ""

    /**
     * Only one of ringtone and mediaPlayer is set, depending on which preview type was started.
     * stopPreview clears both.
     */
    var ringtone: Ringtone? = null
    var mediaPlayer: ExoPlayer? = null
    var joltRingtoneHelper = JoltRingtoneHelper(this)
    /**
     * Handles the system picker result. A cancelled pick, or one with no URI, leaves ringtonePath
     * unchanged.
     */
    val ringtonePickerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // From API 33 the typed getParcelableExtra overload is used; older releases only have
            // the untyped one.
            val uri: Uri? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra(
                    RingtoneManager.EXTRA_RINGTONE_PICKED_URI
                )
            } else {
                result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)

            }
            if (uri != null) {
                AppUtils.log("Returned Uri : $uri")
                ringtonePath = uri.toString()
                updateSourceViews()
            }
        }
    }

    private lateinit var binding: ActivityRingtoneSettingBinding
    /**
     * On success, the trimmer's output file replaces ringtonePath. On failure, the path is kept
     * and the error is shown in a toast.
     */
    val trimLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            ringtonePath = AudioTrimmer.getOutputFilePath(result.data)
            updateSourceViews()
        } else {
            val error = result.data?.let { AudioTrimmer.getError(it) }
            error?.printStackTrace()
            Toast.makeText(this, "Video trimmed failed $error", Toast.LENGTH_SHORT).show()
        }
    }

    val issues = ArrayList<SettingsIssue>()
    lateinit var issueUi: IssuesLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingtoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar, getString(R.string.select_sound))

        // Missing extras become empty strings, which updateSourceViews treats as "nothing selected
        // yet".
        ringingType = intent?.getStringExtra("RINGING_TYPE") ?: ""
        ringtonePath = intent?.getStringExtra("RINGTONE_PATH") ?: ""
        videoPath = intent?.getStringExtra("VIDEO_PATH") ?: ""
        customContactGroup = intent?.getBooleanExtra("CUSTOM_CONTACT_GROUP", false) ?: false

        AppUtils.log("Type : $ringingType, Ringtone Path : $ringtonePath, Video Path : $videoPath")

        binding.manageDualSimRingtones.apply {
            AppUtils.setVisible(
                this,
                !customContactGroup && NumberHelper.isDualSim(this@RingtoneSettingActivity)
            )
            setOnClickListener {
                startActivity(Intent(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS))
            }
        }
        binding.preview.setOnClickListener {
            // The toggle state is read from the button's own label; stopPreview restores it from
            // R.string.preview.
            if (binding.preview.text == "Preview") {
                binding.preview.text = "Stop"
                if (ringingType == "RINGING_TYPE_SYSTEM") {
                    ringtone = joltRingtoneHelper.playRingtone("ring", it, binding.preview, Uri.parse(ringtonePath))
                } else if (ringingType == "RINGING_TYPE_AUDIO") {
                    val ringtoneUri = Uri.parse(ringtonePath)
                    mediaPlayer =
                        ringtoneUri.let { uri: Uri -> joltRingtoneHelper.playAudio(this, it, binding.preview, uri) }
                }
            } else {
                stopPreview()
            }
        }
        binding.captureVideo.setOnClickListener {
            // From API 33, capture only starts once notifications are enabled; otherwise the user
            // is sent to this app's notification settings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    startActivity(intent)
                } else {
                    val intent = Intent(ACTION_VIDEO_CAPTURE)
                    // Request code 3: the captured video becomes the video sound in onActivityResult.
                    startActivityForResult(intent, 3)
                }
            } else {
                val intent = Intent(ACTION_VIDEO_CAPTURE)
                startActivityForResult(intent, 3)
            }
        }
        binding.selectSystemRingtone.apply {
            AppUtils.applyClickEffect(this)
        }
        binding.selectCustomRingtone.apply {
            AppUtils.applyClickEffect(this)
            setOnClickListener {
                // The chooser lists three audio sources, the media store picker, a generic
                // content picker and the recorder. The chosen URI comes back in data.data.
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
                                },
                                Intent(this@RingtoneSettingActivity, AudioRecorder::class.java)
                            )
                        )
                    }

                this@RingtoneSettingActivity.startActivityForResult(pickAudio, 2)
            }
        }
        binding.selectSystemRingtone.setOnClickListener {
            // Passing the current path as the existing URI lets the picker highlight the current
            // choice. The silent entry is hidden so a real sound is always returned.
            with(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)) {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone")
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtonePath))
                ringtonePickerLauncher.launch(this)
            }
        }
        // The radios are set before their listeners are attached. Setting them here therefore does
        // not change ringingType or call updateSourceViews.
        updateRingingTypeRadios()
        binding.audioSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ringingType = "RINGING_TYPE_AUDIO"
                updateSourceViews()
            }
        }
        binding.videoSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ringingType = "RINGING_TYPE_VIDEO"
                updateSourceViews()
            }
        }
        binding.systemSound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ringingType = "RINGING_TYPE_SYSTEM"
                updateSourceViews()
            }
        }
        issueUi = IssuesLayoutBinding.bind(binding.issuesStub.inflate())
        issueUi.button.setOnClickListener {
            // The target follows the issue shown first: vibrate opens sound settings.
            if (issues.firstOrNull()?.key == "RINGER_SYSTEM") {
                startActivity(
                    Intent(
                        Settings.ACTION_SOUND_SETTINGS
                    )
                )
            } else {
                // Every other first issue, which here can only be WRITE_SETTINGS, opens the write
                // settings screen.
                SystemHelper.openWriteSettings(this)
            }
        }
        // This runs after the radios are set, so the first layout matches the incoming type. For
        // the system type it first fills in the default ringtone.
        updateSourceViews()

        // The banner is created only once per instance and only when ads are due. A load that
        // throws is logged as a BannerLoadingError event, and the container is shown either way.
        if (TrialRewardTracker.shouldShowAds()) {
            if (adView == null) {
                adView = AdView(this).apply {
                    adUnitId = AdConfig.getInstance().getAdUnitId("banner_for_some_places")
                }
                adView?.adListener = object : AdListener() {}
                binding.adViewContainer.addView(adView)
                val adSize: AdSize = ActivityUtils.adSize(this)
                adView?.setAdSize(adSize)
            }
            try {
                val adRequest = AdRequest.Builder().build()
                adView?.loadAd(adRequest)
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.logEvent(AnalyticsEvent("BannerLoadingError", 1))
            }
            AppUtils.show(binding.adViewContainer)
        }
    }

    /**
     * Rebuilds the banner from scratch on each call. The vibrate issue is added before the write
     * settings issue, so when both apply it is the one displayed and the button's target follows
     * it. Example: ringer on vibrate, audio type, and no write permission give two issues, the
     * vibrate text, and the plural message with count 2.
     */
    private fun updateIssues() {
        issues.clear()

        if (audioHelper().isRingerOnVibrate()) {
            // A ringer on vibrate is reported only for custom audio or video; the system type
            // never raises it.
            if (ringingType == "RINGING_TYPE_AUDIO" || ringingType == "RINGING_TYPE_VIDEO") {
                issues.add(
                    SettingsIssue(
                        "RINGER_SYSTEM",
                        R.string.ringer_on_vibrate,
                        R.string.ringer_on_vibrate_description,
                        R.drawable.ic_vibrate_primary_24dp,
                        R.string.fix
                    )
                )
            }
        }

        // Checked on every refresh, so permission granted in settings clears the issue on the next
        // onResume.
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
            // With no issues the fields above keep their old text and only the layout is hidden.
            AppUtils.setVisible(issuesLayout, issues.isNotEmpty())
        }
    }

    private fun updateRingingTypeRadios() {
        AppUtils.log("Ringing Type $ringingType")
        binding.systemSound.isChecked = ringingType == "RINGING_TYPE_SYSTEM"
        binding.videoSound.isChecked = ringingType == "RINGING_TYPE_VIDEO"
        binding.audioSound.isChecked = ringingType == "RINGING_TYPE_AUDIO"
    }

    /**
     * The label step runs first because it can fill in ringtonePath. The category views below then
     * see the filled path. Each view's visibility follows only the current fields, so calling this
     * repeatedly is harmless.
     */
    fun updateSourceViews() {
        updateSystemRingtoneLabel()
        binding.selectSystemRingtone.apply {
            AppUtils.setVisible(this, ringingType == "RINGING_TYPE_SYSTEM")
        }
        binding.selectCustomRingtone.apply {
            AppUtils.setVisible(this, ringingType == "RINGING_TYPE_AUDIO")
        }
        binding.categoryText.apply {
            AppUtils.setVisible(this, ringtonePath.isEmpty())
        }
        binding.categorySelected.apply {
            AppUtils.setVisible(this, ringtonePath.isNotEmpty())
        }
        // The video radio stays hidden until a video has been captured or passed in.
        binding.videoSound.apply {
            AppUtils.setVisible(this, videoPath.isNotEmpty())
        }
    }

    /**
     * For the system type, an empty path is replaced with the default ringtone URI. That
     * replacement is what finish returns. A title lookup that yields null shows the default
     * ringtone text.
     */
    private fun updateSystemRingtoneLabel() {
        if (ringingType == "RINGING_TYPE_SYSTEM") {
            if (ringtonePath.isEmpty()) {
                ringtonePath = joltRingtoneHelper.getDefaultRingtoneUri().toString()
            }
            AppUtils.log("System Ringtone path > $ringtonePath")

            val ringtoneTitle = joltRingtoneHelper.getRingtoneTitle(Uri.parse(ringtonePath))
            binding.systemSoundName.text = ringtoneTitle ?: getString(R.string.default_ringtone)
        }
    }

    /**
     * Refreshing here picks up settings changed while the user was away, such as ringer mode or
     * write permission.
     */
    override fun onResume() {
        super.onResume()
        updateIssues()
    }

    /**
     * After the first call both fields are null. The second call, from onStop after onPause, only
     * resets the button label.
     */
    private fun stopPreview() {
        ringtone?.stop()
        ringtone = null
        mediaPlayer?.release()
        mediaPlayer = null
        binding.preview.text = getString(R.string.preview)
    }

    /** Leaving the screen returns the chosen sound to the caller. */
    override fun finish() {
        // The result is always RESULT_OK, even when the user simply backs out, so the caller
        // receives the current values unchanged.
        setResult(Activity.RESULT_OK, Intent().putExtra("RINGING_TYPE", ringingType)
            .putExtra("RINGTONE_PATH", ringtonePath).putExtra("VIDEO_PATH", videoPath))
        super.finish()
    }

    public override fun onPause() {
        super.onPause()
        stopPreview()
    }

    override fun onStop() {
        super.onStop()
        stopPreview()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideLoading()

        // Audio picked with request code 2 is handed to the trimmer
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A result with no URI is ignored and nothing is trimmed.
            val audioUri = data?.data
            if (audioUri != null) {
                AppUtils.logEvent(AnalyticsEvent("AUDIO_TRIM_STARTED", 1))
                AudioTrimmer(audioUri.toString()).apply {
                    // The trimmer is given bounds 5 and 40 under MIN_MAX_DURATION, with accurate
                    // cutting turned off. The trimmed path arrives later in trimLauncher.
                    options.trimType = TrimType.MIN_MAX_DURATION
                    options.minToMax = longArrayOf(5L, 40L)
                    options.accurateCut = false
                }.start(
                    this,
                    trimLauncher
                )
            }
        }
        // updateSourceViews runs first so the video radio is visible. Checking it then fires its
        // listener, which sets the type to RINGING_TYPE_VIDEO and refreshes the views again.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data?.data != null) {
            videoPath = data.data.toString()
            updateSourceViews()
            binding.videoSound.isChecked = true
        }
    }
}
