/*
 * Receives an AlertDialogBuilder as its argument and shows the caller's text as the message. The
 * positive click is routed through ClickListenerAdapter, so blocking covers every number of the
 * activity's contact.
 */
package app.dialer.handlers

import unnamed.TextHelper
import dialogs.AlertDialogBuilder
import unnamed.ClickListenerAdapter
import unnamed.DialogButtons.setDismissButton
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity

/**
 * Builds a block confirmation showing the given message. The block button runs DialogActionHandler
 * with code 0.
 */
class MessageDialogBuilder(private val activity: ContactDetailActivity, private val message: String) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?) {
        // Passing anything other than an AlertDialogBuilder throws ClassCastException here.
        val alertDialogBuilder = param1 as AlertDialogBuilder
        alertDialogBuilder.message = message
        val string = activity.getString(R.string.block)
        alertDialogBuilder.setPositiveButton(
            string,
            ClickListenerAdapter(DialogActionHandler(activity, 0))
        )
        val string2 = activity.getString(R.string.cancel)
        setDismissButton(
            TextHelper.checkedNoOp(string2, "getString(...)"),
            alertDialogBuilder,
            string2
        )
    }
}
