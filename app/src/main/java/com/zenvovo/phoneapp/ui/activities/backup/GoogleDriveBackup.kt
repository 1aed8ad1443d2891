/*
 * Shows the Google Drive backup settings screen and the details of the last backup. onCreate
 * inflates the binding, sets the toolbar, and hands each button's clicks to a separate listener
 * object. It also observes the unique "BACKUP_WORKER" work and then fills every section from
 * preferences and BackupHelper. The public methods refreshUi, showBackupDetails, setLoadingState,
 * startFadeAnimations and listenNetworkConnectivity can be called from outside the activity. Only
 * the network callback holds state that needs cleanup: it is registered at most once and
 * unregistered in onDestroy.
 */
package com.zenvovo.phoneapp.ui.activities.backup

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import androidx.lifecycle.Observer
import actions.RestoreNowClickListener
import actions.WifiCellularClickListener
import clicks.BackupClickListener
import clicks.BackupFrequencyClickListener
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.BackupDispatchFunction
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.work.WorkManager
import databinding.GoogleDriveBackupBinding
import utils.ActivityUtils
import handlers.ManageBackupsClickListener
import helpers.BackupHelper
import helpers.GoogleDriveHelper
import base.ActivityHost
import results.DriveResultCallback
import utils.AppUtils
import kotlin.LazyThreadSafetyMode

/**
 * Google Drive backup screen: shows the backup settings and the last backup's details.
 */
class GoogleDriveBackup : ActivityHost() {

    // ========================================
    // Properties - Lazy Initialization
    // ========================================

    val binding: GoogleDriveBackupBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Inflated on first access, which is setContentView in onCreate. NONE skips locking, so
        // the binding must only be touched on the main thread; this is why the network callback
        // hops to runOnUiThread.
        GoogleDriveBackupBinding.inflate(layoutInflater)
    }

    // Activity result launcher, results are handled by DriveResultCallback
    val signInLauncher = registerForActivityResult(StartActivityForResult(), DriveResultCallback(this, 4))

    // Helper classes
    val googleDriveHelper by lazy(LazyThreadSafetyMode.NONE) { GoogleDriveHelper(this) }
    /**
     * Lazy, so BackupHelper is only built once the activity exists and a refresh first needs it.
     */
    val backupHelper by lazy(LazyThreadSafetyMode.NONE) { BackupHelper(this) }

    // State
    var backupInProgress = false

    // ========================================
    // Lifecycle Methods
    // ========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any view setup, because the setup methods below write into the binding's
        // views.
        setContentView(binding.root)
        // Initialize views
        setupToolbar()
        setupClickListeners()
        setupObservers()
        // Runs last, so the listeners and the observer are already in place when the first values
        // are shown.
        refreshUi()
    }

    // ========================================
    // Setup Methods
    // ========================================

    private fun setupToolbar() {
        ActivityHost.setupToolbar(this, binding.toolbarCard.toolbar, getString(R.string.title_drive_backup))
    }

    private fun setupClickListeners() {
        binding.apply {
            // Restore now button
            restoreNow.setOnClickListener(RestoreNowClickListener(this@GoogleDriveBackup, 3))

            wifiCellularLayout.setOnClickListener(WifiCellularClickListener(this@GoogleDriveBackup, 3))

            backupFreqHeadingLayout.setOnClickListener(BackupFrequencyClickListener(this@GoogleDriveBackup, 2))

            // Manage backups button
            manageBackupsButton.setOnClickListener(ManageBackupsClickListener(this@GoogleDriveBackup, 1))

            // Backup button
            backup.setOnClickListener(BackupClickListener(this@GoogleDriveBackup, 3))
        }
    }

    private fun setupObservers() {
        // The LiveData is tied to this activity's lifecycle, so updates stop when the screen is
        // destroyed.
        val workScheduler = WorkManager.getInstance(this)

        // Observe backup worker
        workScheduler.getWorkInfosForUniqueWorkLiveData("BACKUP_WORKER")
            .observe(this, Observer(BackupDispatchFunction(this, 3)::invoke))
    }

    // ========================================
    // UI State Management
    // ========================================

    /**
     * Refresh entire UI
     */
    fun refreshUi() {
        refreshAuthUi()
        refreshBackupSectionUi()
        refreshFrequencyUi()
        refreshNetworkUi()

        // Kept apart from the four preference-driven refreshes because startFadeAnimations also
        // calls it on its own when a backup ends.
        showBackupDetails()
    }

    /**
     * Refresh authorization UI state
     */
    private fun refreshAuthUi() {
        binding.apply {
            // A missing key counts as not authorized, which shows the setup text on the button and
            // hides driveSettings.
            val isAuthorized = prefs().preferences.getBoolean("DRIVE_AUTHORIZED", false)

            // Button text
            backup.text = getString(
                if (isAuthorized) R.string.authorized_drive_backup
                else R.string.setup_drive_backup
            )

            // Drive settings visibility
            AppUtils.setVisible(driveSettings, isAuthorized)
        }
    }

    /**
     * Refresh backup section UI
     */
    private fun refreshBackupSectionUi() {
        binding.apply {
            // Account email, else its name
            val backupAccount = prefs().driveAccount()
            // Falls back from email to name to "-"; "-" also shows when no account is stored at
            // all.
            backupAccountText.text = backupAccount?.profile()?.email()
                ?: backupAccount?.profile()?.name()
                ?: "-"
        }
    }

    /**
     * Refresh frequency UI
     */
    private fun refreshFrequencyUi() {
        // Default 2 is used when BACKUP_FREQUENCY has never been saved; BackupHelper turns the
        // number into the shown label.
        binding.backupFreqText.text =
            backupHelper.frequencyLabel(backupHelper.preferences.getInt("BACKUP_FREQUENCY", 2))
    }

    /**
     * Refresh network UI
     */
    private fun refreshNetworkUi() {
        // Default 1 is used when WIFI_CELLULAR_INFO has never been saved.
        binding.wifiCellularText.text =
            backupHelper.networkLabel(backupHelper.preferences.getInt("WIFI_CELLULAR_INFO", 1))
    }

    /**
     * Show backup details
     */
    fun showBackupDetails() {
        AppUtils.log("Backup Detail > ${backupHelper.backupInfo()}")
        // A null result means there is no backup to describe: both rows are hidden, yet their
        // texts are still set with "-".
        val backupInfo = backupHelper.backupInfo()

        binding.apply {
            AppUtils.setVisible(driveInfo, backupInfo != null)
            AppUtils.setVisible(sizeInfo, backupInfo != null)

            // Last backup info
            driveInfo.text = getString(
                R.string.backup_drive_last_backup,
                backupInfo?.let { ActivityUtils.formatDate(this@GoogleDriveBackup, it.lastBackup) } ?: "-"
            )

            sizeInfo.text = getString(
                R.string.backup_drive_backup_size,
                backupInfo?.let { AppUtils.formatSize(it.backupSize) } ?: "-"
            )
        }
    }

    /**
     * Set loading state
     */
    fun setLoadingState(isLoading: Boolean) {
        binding.apply {
            // Loading swaps the backup and restore buttons for the progress view; the manage
            // button stays visible but stops taking taps.
            AppUtils.setVisible(backup, !isLoading)
            AppUtils.setVisible(restoreNow, !isLoading)
            AppUtils.setVisible(progress, isLoading)
            manageBackupsButton.isEnabled = !isLoading
        }
    }

    /** Fades the backup's progress and status in while it runs, and out when it ends, with the new backup's details. */
    fun startFadeAnimations(running: Boolean) {
        // Uses the default animation duration; the views stay laid out and only their opacity
        // changes.
        val alpha = if (running) 1f else 0f
        binding.backupLoadingProgress.animate().alpha(alpha)
        binding.backupStatusView.animate().alpha(alpha)
        // Prevents starting another backup while one is running.
        binding.backup.isEnabled = !running
        // A finished run may have changed the date and size, so the details are read again.
        if (!running) showBackupDetails()
    }

    /**
     * Null until listenNetworkConnectivity registers a callback; onDestroy uses it to decide
     * whether to unregister.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** From the first call on, while the screen lives: a lost network shows that the backup waits for it. */
    fun listenNetworkConnectivity() {
        // Makes later calls do nothing, so the same screen never registers more than one callback.
        if (networkCallback != null) return
        val callback = object : ConnectivityManager.NetworkCallback() {
            // ConnectivityManager calls back off the main thread, so the view update is posted to
            // the UI thread.
            override fun onLost(network: Network) = runOnUiThread {
                binding.backupStatusView.text = getString(R.string.backup_message_waiting_network)
            }
        }
        networkCallback = callback
        // Follows the system's default network only; this needs the ACCESS_NETWORK_STATE
        // permission and API 24 or later.
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(callback)
    }

    override fun onDestroy() {
        // Unregistering here stops the callback from writing into a destroyed activity's views.
        networkCallback?.let { getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(it) }
        super.onDestroy()
    }
}
