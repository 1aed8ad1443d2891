package contact.actions

import actionlist.ActionListDialog
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import app.dialer.callactions.DispatchingAction

class ActionRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val activity = target as ContactDetailActivity
                val actions = payload as ArrayList<*>
                // Only show the actions while the screen is still alive
                if (!activity.isDestroyed && !activity.isFinishing) {
                    ActionListDialog(activity, actions, DispatchingAction(activity, 1))
                }
                return
            }
        }
    }
}
