/*
 * A click on any view only dismisses the sheet, and the current filter stays as it is.
 */
package app.dialer.handlers

import android.view.View
import app.referral.sheets.ContactFilterSheet

/** Kind 4: the last option of the contact filter sheet closes it and keeps the filter. */
class SwitchClickListener(private val sheet: ContactFilterSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = sheet.dismiss()
}
