/*
 * A speed-dial slot listener whose host must be a ManageSpeedDialActivity. The tapped slot's
 * series is stored as selected before its options show, so the options act on that slot.
 */
package callbacks

import com.zenvovo.phoneapp.data.model.SpeedDial
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity

/** Kind 1: a tapped speed-dial slot becomes the selected one, and its options (pick a contact, clear) show. */
class ActivityCallback(val host: Any, val kind: Int) : (SpeedDial) -> Unit {
    override fun invoke(slot: SpeedDial) {
        val activity = host as ManageSpeedDialActivity
        activity.selectedSeries = slot.series
        activity.showSlotOptions()
    }
}
