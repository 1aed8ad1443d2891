/*
 * Constructing the object builds and shows the dialog at once. Each row is an action's label, and
 * a tap passes the action at that position to onPick.
 */
package actionlist

import android.app.Activity
import com.zenvovo.phoneapp.R
import contacts.ContactAction
import dialogs.AlertDialogBuilder

/** Shows the contact's app [actions] as a list; a tap runs [onPick] with the action. */
class ActionListDialog(activity: Activity, actions: ArrayList<*>, onPick: (Any?) -> Unit) {
    /**
     * Every element of actions must be a ContactAction, or building the labels throws
     * ClassCastException.
     */
    init {
        AlertDialogBuilder(activity, R.style.Dialog_1)
            .setTitle(R.string.detail_apps)
            .setItems(actions.map { (it as ContactAction).label }.toTypedArray()) { _, which -> onPick(actions[which]) }
            .show()
    }
}
