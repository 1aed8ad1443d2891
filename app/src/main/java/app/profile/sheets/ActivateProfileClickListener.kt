/*
 * The sheet is dismissed before the listener hears the action, so the listener runs with the sheet
 * already closing.
 */
package app.profile.sheets

import android.view.View

/** The options sheet's activate/deactivate row (kind 3): closes the sheet and reports ActivateAction. */
class ActivateProfileClickListener(val sheet: ProfileOptionsSheet, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        sheet.listener.onAction(ProfileOptionsSheet.ProfileAction.ActivateAction)
    }
}
