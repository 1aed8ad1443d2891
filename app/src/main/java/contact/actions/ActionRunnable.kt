/*
 * Runs one of three actions, chosen by kind, casting target and payload to the types that action
 * needs. Kind 1 passes an Exception payload to onAudioSinkError, kind 2 hands the payload to a
 * ResultHandler, and any other kind builds an ActionListDialog from the payload's actions for a
 * ContactDetailActivity.
 */
package contact.actions

import actionlist.ActionListDialog
import com.google.android.exoplayer2.audio.b_2
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import app.dialer.callactions.DispatchingAction
import results.ResultData
import tasks.ResultHandler

class ActionRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                (target as b_2.a_2).b.onAudioSinkError(payload as Exception)
                return
            }

            // A null payload passes the cast and reaches handle as null.
            2 -> {
                (target as ResultHandler).handle(payload as ResultData?)
                return
            }

            else -> {
                val activity = target as ContactDetailActivity
                // The payload must be an ArrayList of any element type, or the cast throws
                // ClassCastException.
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
