/*
 * Closes the profile options sheet and then reports ShortcutAction to the sheet's listener, always
 * in that order.
 */
package clicks

import android.view.View
import app.profile.sheets.ProfileOptionsSheet

/** The options sheet's "Add shortcut" (kind 2): closes the sheet and reports ShortcutAction. */
class ProfileClickListener(val sheet: ProfileOptionsSheet, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        sheet.listener.onAction(ProfileOptionsSheet.ProfileAction.ShortcutAction)
    }
}
