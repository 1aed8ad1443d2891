/*
 * Closes the contact filter sheet and reports the ForAll filter to its listener.
 */
package listeners

import android.view.View
import app.referral.sheets.ContactFilterSheet

/** Kind 5: the "for all" option of the contact filter sheet. */
class ForAllClickListener(private val sheet: ContactFilterSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The sheet is dismissed before the listener runs; with a null listener, the tap only
        // closes the sheet.
        sheet.dismiss()
        sheet.listener?.onFilter(ContactFilterSheet.ContactFilter.ForAll)
    }
}
