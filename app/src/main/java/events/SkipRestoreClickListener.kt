/*
 * Records the intro as seen and then closes the restore screen, so later launches skip it.
 */
package events

import android.view.View
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import utils.AppUtils
import utils.put

/** The restore screen's "skip": goes on without restoring; the intro counts as seen. */
class SkipRestoreClickListener(private val activity: RestoreBackupActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.sharedPrefs(activity).put("INTRO_SHOWN", true)
        activity.finish()
    }
}
