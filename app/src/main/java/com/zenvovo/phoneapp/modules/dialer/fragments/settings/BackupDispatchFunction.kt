/*
 * Acts as a one-argument callback whose behaviour is fixed by kind: 0 fills a restart-app dialog
 * for ConfigurationFragment, 1 fills a troubleshooting dialog for TroubleshootActivity, 2 binds a
 * list of call-screen configs into the recently-used grid of Backgrounds, and any other value
 * shows WorkManager progress on GoogleDriveBackup. The target and argument are cast only when
 * invoke runs, so a mismatch with the kind fails then with ClassCastException, not at
 * construction. Every branch returns Unit except kind 0, which returns whatever
 * ConfigurationFragment.buildRestartAppDialog returns.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import app.adapters.CallScreenAdapter
import app.adapters.CallScreenDiffCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.WorkInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.background.OpenConfigFunction
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import storage.UpdateTracker
import troubleshoot.TroubleshootCallbacks
import unnamed.DialogButtons
import unnamed.ClickListenerAdapter
import unnamed.TextHelper
import utils.AppUtils

/* Routes invoke to one of several handlers, chosen by kind, applied to target. */
class BackupDispatchFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ConfigurationFragment.buildRestartAppDialog(target as ConfigurationFragment, p1 as dialogs.AlertDialogBuilder)
        1 -> {
            val activity = target as TroubleshootActivity
            val b = p1 as dialogs.AlertDialogBuilder
            b.setTitle(activity.getString(R.string.troubleshoot_to_recover_default_dailer_permission))
            b.params.message = activity.getString(R.string.always_restart_phoneboy_to_set_as_default_dialer)
            val continueText = activity.getString(R.string.continue_text)
            // Continue is wired to TroubleshootCallbacks with kind 0 bound to this activity, so
            // what it does is decided in that class.
            b.setPositiveButton(continueText, ClickListenerAdapter(TroubleshootCallbacks(activity, 0)))
            val cancelText = activity.getString(R.string.cancel)
            // The cancel label is passed twice: once through TextHelper.checkedNoOp with the
            // "getString(...)" tag, and once as the button text.
            DialogButtons.setDismissButton(TextHelper.checkedNoOp(cancelText, "getString(...)"), b, cancelText)
            Unit
        }
        2 -> {
            val backgrounds = target as Backgrounds

            val names = p1 as List<CallScreenConfig>?

            val binding = backgrounds.binding
            // A null list throws NullPointerException here. An empty list hides both the grid and
            // its section, so zero configs hide the section and one config shows it.
            AppUtils.setVisible(binding.recentlyUsed, names!!.isNotEmpty())
            AppUtils.setVisible(binding.recentlyUsedSection, names.isNotEmpty())

            val adapter = backgrounds.callScreenAdapter
            // The adapter and the grid are built only on the first emission. Later emissions reuse
            // the same adapter and update it in place.
            if (adapter == null) {
                backgrounds.callScreenAdapter = CallScreenAdapter(
                    names,
                    backgrounds,
                    backgrounds.getActionInterface(),
                    OpenConfigFunction(backgrounds, 1)
                )
                // The grid has two columns.
                val manager = GridLayoutManager(backgrounds, 2)
                val recentlyUsed = backgrounds.binding.recentlyUsed
                recentlyUsed.layoutManager = manager
                recentlyUsed.adapter = backgrounds.callScreenAdapter
            } else {
                // UpdateTracker.markUpdated runs on every emission after the first, before the
                // diff.
                UpdateTracker.markUpdated()
                // The diff callback gets the adapter while it still holds the old items. The new
                // items are assigned only after the diff has been computed, and the changes are
                // dispatched afterwards, so the adapter animates the change.
                val diffResult = DiffUtil.calculateDiff(CallScreenDiffCallback(adapter, names))
                adapter.items = names
                diffResult.dispatchUpdatesTo(adapter)
            }
            Unit
        }
        else -> {
            val backup = target as GoogleDriveBackup
            val workInfos = p1 as List<*>?

            if (!workInfos.isNullOrEmpty()) {
                val workInfo = workInfos.first() as WorkInfo

                // This is true only in RUNNING. ENQUEUED, BLOCKED and finished states all set it
                // to false.
                backup.backupInProgress = workInfo.state == WorkInfo.State.RUNNING
                try {
                    val progressData = workInfo.progress
                    val value = progressData.getInt("Progress", 0)
                    // A value of 0 or 100, or a missing key (read as 0), shows an indeterminate
                    // bar. A value of 42 shows a determinate bar at 42 out of 100.
                    if (value != 0 && value != 100) {
                        val indicator = backup.binding.backupLoadingProgress
                        indicator.isIndeterminate = false
                        indicator.max = 100
                        indicator.progress = value
                    } else {
                        backup.binding.backupLoadingProgress.isIndeterminate = true
                    }
                    val message = progressData.getString("MESSAGE")
                    val statusView = backup.binding.backupStatusView
                    // When there is no MESSAGE entry, the status view shows the preparing text
                    // instead.
                    statusView.text = message ?: backup.getString(R.string.google_drive_preparing_messge)
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                backup.startFadeAnimations(workInfo.state == WorkInfo.State.RUNNING)
                backup.listenNetworkConnectivity()
            }
            Unit
        }
    }
}
