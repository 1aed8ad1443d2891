package com.facebook.internal

import android.view.View
import app.profile.sheets.ProfileOptionsSheet

/** The options sheet's activate/deactivate row (kind 3): closes the sheet and reports ActivateAction. */
class U_2(val sheet: ProfileOptionsSheet, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        sheet.listener.onAction(ProfileOptionsSheet.ProfileAction.ActivateAction)
    }
}
