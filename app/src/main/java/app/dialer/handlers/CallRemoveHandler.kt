/*
 * On the removal dialog's positive click, deletes the bound call log entry through the activity's
 * view model, then refreshes the activity's call log.
 */
package app.dialer.handlers

import android.content.DialogInterface
import app.calls.CallLogEntry
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity

class CallRemoveHandler(private val activity: ContactDetailActivity, private val call: CallLogEntry) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        param1 as DialogInterface
        activity.changeLogViewModel.value
           .deleteCallLog(call)
        activity.refreshCallLog()
        return Unit
    }
}
