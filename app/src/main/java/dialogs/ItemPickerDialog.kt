/*
 * Shows the picker as soon as the object is constructed. Each item is labelled by its toString,
 * and a tap passes the item's index to the callback.
 */
package dialogs

import android.app.Activity
import com.zenvovo.phoneapp.R
import grouppicker.GroupPickCallback

/** Shows a list of [items]; the index of the one tapped goes to [onPicked]. */
class ItemPickerDialog(activity: Activity, items: ArrayList<*>, onPicked: GroupPickCallback) {
    init {
        AlertDialogBuilder(activity, R.style.Dialog_1)
            .setTitle(R.string.group_choose_source)
            .setItems(items.map { it.toString() }.toTypedArray()) { _, which -> onPicked(which) }
            .show()
    }
}
