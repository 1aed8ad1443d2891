/*
 * Turns updates of the restore work into the restore screen's loading, finish and failure states.
 * The activity's restoreInProgress flag is set while the work runs and cleared when it ends. Only
 * a run that was seen in progress leads to finishing or to an error.
 */
package observers

import androidx.work.WorkInfo
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import utils.AppUtils

/**
 * Follows the work "RESTORE_WORKER" on the restore screen: busy while it runs; when a restore of this screen ends,
 * finishes on success, else shows the failure.
 */
class RestoreWorkObserver(private val activity: RestoreBackupActivity, private val kind: Int) : (List<WorkInfo>) -> Unit {
    override fun invoke(works: List<WorkInfo>) {
        // Only the first work entry counts; an empty list changes nothing.
        val work = works.firstOrNull() ?: return
        if (!work.state.isFinished) {
            activity.restoreInProgress = true
            activity.setLoadingState(true)
        } else if (activity.restoreInProgress) {
            activity.restoreInProgress = false
            if (work.state == WorkInfo.State.SUCCEEDED) {
                activity.finishRestore()
            } else {
                // Failed or cancelled work ends the loading state and shows a toast.
                activity.setLoadingState(false)
                AppUtils.showToast(activity, activity.getString(R.string.restore_failed))
            }
        }
    }
}
