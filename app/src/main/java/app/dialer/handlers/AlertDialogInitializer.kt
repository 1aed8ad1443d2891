/*
 * Fills an AlertDialogBuilder, passed in as the argument, with a title, one row per phone number
 * and a dismiss button. Tapping a row hands the same contact, activity and number array to
 * NumberSelectListener, which saves the tapped number as a speed dial.
 */
package app.dialer.handlers

import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity
import unnamed.DialogButtons
import unnamed.TextHelper
import dialogs.AlertDialogBuilder
import functions.ItemClickCallback

class AlertDialogInitializer(
    val assignedContacts: AssignedContacts,
    val activity: ManageSpeedDialActivity,
    val allNumbers: Array<String>
) : ItemClickCallback {
    override fun invoke(arg: Any?): Any {
        val alertDialogBuilder = arg as AlertDialogBuilder
        alertDialogBuilder.setTitle(activity.getString(2132082886))
        alertDialogBuilder.setItems(
            allNumbers,
            NumberSelectListener(
                assignedContacts,
                activity,
                allNumbers
            )
        )
        val string = activity.getString(2132083893)
        DialogButtons.setDismissButton(TextHelper.checkedNoOp(string, "getString(...)"), alertDialogBuilder, string)
        // Unit is returned because the callback's result type is Any.
        return Unit
    }
}
