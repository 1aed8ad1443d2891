/*
 * Passes the item at the tapped index to selectItem; if the activity's items is null, selectItem
 * gets null.
 */
package app.calls

import android.content.DialogInterface
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity

/** The item picked from the edited profile's item list becomes its action. */
class ItemSelectListener(val activity: EditProfileActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.selectItem(activity.items?.get(which))
    }
}
