/*
 * Replaces the profile options sheet with a rename dialog on the managing activity.
 */
package listeners

import android.view.View
import app.calls.ProfileDialogContent
import app.profile.sheets.ProfileOptionsSheet
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import dialogs.AlertDialogBuilder

/** The options sheet's "Rename" (kind 3): closes the sheet and asks for the profile's new name. */
class RenameClickListener(val sheet: ProfileOptionsSheet, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The sheet's listener must be a ManageProfileActivity, or the cast throws; it is read
        // before the sheet is dismissed.
        val activity = sheet.listener as ManageProfileActivity
        sheet.dismiss()
        val builder = AlertDialogBuilder(activity, R.style.Dialog_1)
        // ProfileDialogContent kind 1 is given the builder before the builder is shown.
        ProfileDialogContent(activity, 1).invoke(builder)
        builder.show()
    }
}
