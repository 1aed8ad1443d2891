/*
 * Calls activateSelected on the activity and returns its result, whatever dialog it is given.
 */
package app.calls

import android.content.DialogInterface
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity

/** The confirm dialog's positive button: kind 0 activates the selected profile. */
class ProfileAction(val activity: ManageProfileActivity, val kind: Int) : (DialogInterface) -> Any? {
    override fun invoke(dialog: DialogInterface): Any? = activity.activateSelected()
}
