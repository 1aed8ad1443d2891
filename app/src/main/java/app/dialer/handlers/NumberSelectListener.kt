/*
 * Dialog item listener that saves the contact's name together with the tapped number as a speed
 * dial.
 */
package app.dialer.handlers

import android.content.DialogInterface
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity

class NumberSelectListener(
    val assignedContacts: AssignedContacts,
    val activity: ManageSpeedDialActivity,
    val allNumbers: Array<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the tapped row's index in the array given to setItems, so it selects the number
        // shown on that row.
        activity.saveSpeedDial(assignedContacts.contact_name, allNumbers[which])
    }
}
