/*
 * Handles one option of the contact filter sheet: it closes the sheet, then reports the ForContact
 * filter to the sheet's listener if one is set.
 */
package contacts

import android.view.View
import app.referral.sheets.ContactFilterSheet

/** Kind 6: the "for contacts" option of the contact filter sheet; closes the sheet and hands the filter on. */
class ContactClickListener(private val sheet: ContactFilterSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        sheet.dismiss()
        sheet.listener?.onFilter(ContactFilterSheet.ContactFilter.ForContact)
    }
}
