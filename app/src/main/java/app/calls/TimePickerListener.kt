/*
 * Writes the picked hour and minute into the edited profile's selected time, then shows it. If
 * there is no selected time yet, it starts from a Calendar at the current moment.
 */
package app.calls

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import utils.AppUtils
import java.util.Calendar

/** The picked start time of the edited profile, shown as "hh:mm a". */
class TimePickerListener(val activity: EditProfileActivity) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val time = activity.selectedTime ?: Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, hourOfDay)
        time.set(Calendar.MINUTE, minute)
        activity.selectedTime = time
        // With the pattern hh:mm a, 14:05 reads 02:05 PM.
        activity.ui.timeText.text = AppUtils.formatDate(time.timeInMillis, "hh:mm a")
    }
}
