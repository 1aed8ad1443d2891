/*
 * Acts as a dialog button handler that ignores the dialog and returns whatever the activity's
 * default-dialer request returns.
 */
package troubleshoot

import android.content.DialogInterface
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity

/** Kind 0: "continue" of the recover-default-dialer dialog asks the system to make this app the default phone app. */
class TroubleshootCallbacks(val activity: TroubleshootActivity, val kind: Int) : (DialogInterface) -> Any? {
    override fun invoke(dialog: DialogInterface): Any? = activity.requestDefaultDialer()
}
