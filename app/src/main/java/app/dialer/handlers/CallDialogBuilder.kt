/*
 * Configures the AlertDialogBuilder passed as its single argument as a confirmation for deleting
 * one call log entry of a ContactDetailActivity. The positive button runs CallRemoveHandler for
 * the same activity and entry through ClickListenerAdapter, and the cancel label goes through
 * setDismissButton. Any argument that is not an AlertDialogBuilder fails the cast.
 */
package app.dialer.handlers

import app.calls.CallLogEntry
import unnamed.TextHelper
import dialogs.AlertDialogBuilder
import unnamed.ClickListenerAdapter
import unnamed.DialogButtons.setDismissButton
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity

class CallDialogBuilder(private val activity: ContactDetailActivity, private val call: CallLogEntry) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?) {
        val alertDialogBuilder = param1 as AlertDialogBuilder
        alertDialogBuilder.message =
          activity.getString(R.string.delete_call_log_msg)
        val string = activity.getString(R.string.menu_remove)
        alertDialogBuilder.setPositiveButton(
            string,
            ClickListenerAdapter(CallRemoveHandler(activity, call))
        )
        val string2 = activity.getString(R.string.cancelAction)
        setDismissButton(
            TextHelper.checkedNoOp(string2, "getString(...)"),
            alertDialogBuilder,
            string2
        )
    }
}
