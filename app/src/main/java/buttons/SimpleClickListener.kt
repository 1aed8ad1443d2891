/*
 * A click listener that dismisses the given action sheet on every click.
 */
package buttons

import android.view.View
import app.referral.sheets.SimpleActionSheet

/** Kind 4: the simple action sheet's button, which closes the sheet. */
class SimpleClickListener(private val sheet: SimpleActionSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = sheet.dismiss()
}
