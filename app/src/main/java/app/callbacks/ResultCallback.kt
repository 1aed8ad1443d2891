/*
 * Stores the returned status on the intro before calling updateStatus, so updateStatus sees the
 * new value.
 */
package app.callbacks

import com.zenvovo.phoneapp.data.model.CallStatus
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro

/** The Set Status sheet's result for the intro (kind 3): the saved status is shown. */
class ResultCallback(val owner: CallStatusIntro, val kind: Int) : (CallStatus) -> Unit {
    override fun invoke(status: CallStatus) {
        owner.callStatus = status
        owner.updateStatus()
    }
}
