/*
 * Suspending update flow for DialerActivityv2. It prepares the activity, loads the change log and
 * looks for the entry whose versionCode matches the offered update. With a match, it shows a
 * MessageSheetFragment built from that entry, and the sheet's primary button applies the update.
 * Without a match, it applies the update directly if update info exists. Exceptions are printed
 * and swallowed.
 */
package app.dialer.handlers

import analytics.AnalyticsEvent
import app.referral.sheets.MessageSheetFragment
import app.updates.UpdateInfo
import utils.AppUtils
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2

class UpdatedDataCoroutine(private val info: UpdateInfo?, private val activity: DialerActivityv2) {
    suspend fun run() {
        try {
            // A null info maps to -99, so the lookup still runs but only matches an entry with
            // that version code.
            val updateInfoVersionCode = info?.versionCode ?: -99

            activity.prepareForUpdate()

            val changeLogs = activity.changeLogViewModel.changeLogRepository.getChangeLog()
            activity.refreshChangeLogs()
            val log = changeLogs.find { it.versionCode == updateInfoVersionCode }

            if (log == null) {
                if (info != null) {
                    AppUtils.logEvent(AnalyticsEvent("UPDATE_FROM_AUTO"))
                    DialerActivityv2.applyUpdate(info, activity)
                }
                return
            }
            MessageSheetFragment().apply {
                title = log.title
                message = log.changes
                primaryText = this@UpdatedDataCoroutine.activity.getString(R.string.update_now)
                cancellable = true
                listener = UpdateDialogListener(info, this@UpdatedDataCoroutine.activity)
            }.show(activity.supportFragmentManager, "updateDialog")
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure<Unit>(e)
        }
    }

    private class UpdateDialogListener(
        private val updateInfo: UpdateInfo?,
        private val activity: DialerActivityv2,
    ) : MessageSheetFragment.ButtonListener {
        /**
         * Only a non-null updateInfo is applied, and the negative button does nothing.
         */
        override fun onPositiveClicked() {
            if (updateInfo != null) {
                AppUtils.logEvent(AnalyticsEvent("UPDATE_FROM_DIALOG"))
                DialerActivityv2.applyUpdate(updateInfo, activity)
            }
        }
        override fun onNegativeClickedClicked() {}
    }

}
