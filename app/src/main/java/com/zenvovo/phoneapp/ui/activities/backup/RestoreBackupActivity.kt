/*
 * Lets the user pick a Google Drive backup to restore, or skip the restore. Loading is started
 * through fetchBackups, which clears the selection and runs a DriveTask whose results go to
 * BackupLoadCallback. Restore progress reaches the screen through an observer on the unique
 * "RESTORE_WORKER" work. restoreInProgress decides whether back opens the stop-restore dialog, and
 * selectedBackupName decides whether Skip shows. On success, finishRestore marks the intro as
 * shown, shows a toast and restarts the app.
 */
package com.zenvovo.phoneapp.ui.activities.backup

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ApplicationHolder
import app.dialer.handlers.DialogActionHandler
import buttons.LoadBackupClickListener
import callbacks.RestoreResultCallback
import com.zenvovo.phoneapp.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.work.WorkManager
import dialogs.alertDialog
import databinding.RestoreBackupBinding
import events.SkipRestoreClickListener
import utils.ActivityUtils
import helpers.BackupHelper
import helpers.GoogleDriveHelper
import utils.put
import helpers.ProgressHelper
import base.ActivityHost
import kotlinx.coroutines.launch
import loaders.BackupLoadCallback
import observers.RestoreWorkObserver
import tasks.DriveTask
import unnamed.ClickListenerAdapter
import utils.AppUtils
import kotlin.LazyThreadSafetyMode

/**
 * Screen state is shared with the outside listeners and callbacks through public fields and
 * methods.
 */
class RestoreBackupActivity : ActivityHost() {

    // ========================================
    // Properties - Lazy Initialization
    // ========================================

    val binding: RestoreBackupBinding by lazy(LazyThreadSafetyMode.NONE) {
        RestoreBackupBinding.inflate(layoutInflater)
    }

    // Helper classes
    val googleDriveHelper by lazy(LazyThreadSafetyMode.NONE) { GoogleDriveHelper(this) }
    val backupHelper by lazy(LazyThreadSafetyMode.NONE) { BackupHelper(this) }


    /**
     * Attached in setupHelpers during onCreate, before any click or work update can use it.
     */
    val workHelper by lazy(LazyThreadSafetyMode.NONE) { ProgressHelper() }


    // State
    var restoreInProgress = false


    /**
     * Built on first use, which includes finishRestore's isShowing check, so that check creates
     * the dialog even if it was never shown.
     */
    val confirmDialog by lazy(LazyThreadSafetyMode.NONE) {
        alertDialog(this, 0) {
            setTitle(R.string.restore_stop_title)
            setMessage(R.string.restore_stop_message)
            // Only the positive button acts, through DialogActionHandler; cancel just dismisses
            // the dialog.
            setPositiveButton(R.string.restore_stop, ClickListenerAdapter(DialogActionHandler(this@RestoreBackupActivity, 2)))
            setNegativeButton(android.R.string.cancel, null)
        }
    }

    /**
     * Empty means no backup is selected, and in that state setLoadingState keeps Skip hidden.
     */
    var selectedBackupName = ""

    // Activity result launcher, results are handled by RestoreResultCallback
    val resultLauncher = registerForActivityResult(StartActivityForResult(), RestoreResultCallback(this))

    // ========================================
    // Lifecycle Methods
    // ========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupHelpers()
        setupClickListeners()
        setupObservers()
        // Runs after the listeners and observer are set, so the first account state shown matches
        // the helper.
        updateAccountInfo()
    }

    /**
     * While a restore runs, back asks for confirmation instead of leaving the screen.
     */
    override fun onBackPressed() {
        // Prevent back during restore
        if (restoreInProgress) {
            confirmDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    // ========================================
    // Setup Methods
    // ========================================

    private fun setupToolbar() {
        ActivityHost.setupToolbar(this, binding.toolbarCard.toolbar, getString(R.string.title_restore_backup))
    }

    private fun setupHelpers() {
        workHelper.attach()
    }

    private fun setupClickListeners() {
        binding.apply {
            // Load backup button
            loadBackup.setOnClickListener(LoadBackupClickListener(this@RestoreBackupActivity, 2))

            // Skip restore button
            skip.setOnClickListener(SkipRestoreClickListener(this@RestoreBackupActivity, 3))

            // Change account button
            backupAccountLayout.setOnClickListener {
                // restoreCompletion suspends, so it runs in lifecycleScope; the scope cancels it
                // if the activity is destroyed.
                lifecycleScope.launch {
                    // this@apply is the binding, passed on so the method can click its load
                    // button.
                    restoreCompletion(this@apply)
                }
            }
        }
    }

    private fun setupObservers() {
        val workScheduler = WorkManager.getInstance(this)

        // Observe restore worker
        workScheduler.getWorkInfosForUniqueWorkLiveData("RESTORE_WORKER").observe(this, Observer(RestoreWorkObserver(this, 2)))
    }

    // ========================================
    // Backup Loading
    // ========================================

    /**
     * Clear the selected backup, show progress and start loading the backups from Drive
     */
    fun fetchBackups() {
        // Cleared before setLoadingState, so Skip hides until a new backup is chosen.
        selectedBackupName = ""
        setLoadingState(true)
        val helper = googleDriveHelper
        val callback = BackupLoadCallback(this, 4)
        // The task and its callback are built on each call; results come back through
        // BackupLoadCallback, not through a return value.
        AppUtils.execute(DriveTask(1, helper, callback))
    }

    // ========================================
    // Account State
    // ========================================

    /**
     * Update Drive account information
     */
    fun updateAccountInfo() {
        // Called both at startup and after sign-out, so it must reflect the helper's current state
        // each time.
        binding.apply {
            // Account layout visibility
            AppUtils.setVisible(account, googleDriveHelper.isSignedIn())

            // The row shows "-" when no account is stored, or when the stored one has no email.
            val backupAccount = prefs().driveAccount()

            // Account email
            val email = backupAccount?.profile()?.email() ?: "-"
            backupAccountEmail.text = email
        }
    }

    // ========================================
    // Account Change
    // ========================================



    private suspend fun restoreCompletion(binding: RestoreBackupBinding) {
        googleDriveHelper.signOut()
        // Runs after signOut returns, then reloads through the same path as a tap on the load
        // button.
        updateAccountInfo()

        // Load backups again
        binding.loadBackup.callOnClick()
    }

    /**
     * Finish restore
     */
    fun finishRestore() {

        // Dismiss dialog if showing
        if (confirmDialog.isShowing) confirmDialog.dismiss()

        // Mark intro shown
        val app = ApplicationHolder.application
        // With no application instance, the flag is not saved, but the toast and restart still
        // happen.
        if (app != null) {
            AppUtils.sharedPrefs(app).put("INTRO_SHOWN", true)
        }

        // Show success message
        AppUtils.showToast(this, getString(R.string.restore_backup_success_message))

        // The restart follows the toast, so the message comes from this activity just before it
        // goes away.
        ActivityUtils.restartApp(this, "ICON_REFRESH", 1)
    }

    fun setLoadingState(isRestore: Boolean) {
        binding.apply {
            // The parameter means "loading" here; fetchBackups passes true while backups are
            // fetched.
            AppUtils.setVisible(loadBackup, !isRestore)
            // Progress layout
            AppUtils.setVisible(progress, isRestore)

            // Skip button
            AppUtils.setVisible(skip, !isRestore && selectedBackupName.isNotEmpty())

            // Change account button
            backupAccountLayout.isEnabled = !isRestore && googleDriveHelper.isSignedIn()
        }
    }
}
