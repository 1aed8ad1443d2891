/*
 * Handles four click kinds chosen at construction. They open a 12-hour time picker on the
 * edit-profile activity, ask the reminder sheet's presenter to remind, or cancel a video trim. Any
 * other kind logs the five-star choice and shows the rating sheet's awesome view.
 */
package app.calls

import android.app.TimePickerDialog
import android.view.View
import analytics.AnalyticsEvent
import app.referral.sheets.RatingSheet
import app.reminder.ReminderSheet
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import com.zenvovo.phoneapp.ui.activities.trimmer.ActVideoTrimmer
import java.util.Calendar

class ViewClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
	override fun onClick(it: View) {
		when (kind) {
			0 -> {
				val activity = target as EditProfileActivity
				// A missing selectedTime defaults to now, so the picker opens at the current hour
				// and minute.
				if (activity.selectedTime == null) {
					activity.selectedTime = Calendar.getInstance()
				}
				val dialog = TimePickerDialog(
					activity,
					TimePickerListener(activity),
					activity.selectedTime?.get(Calendar.HOUR_OF_DAY)!!,
					activity.selectedTime?.get(Calendar.MINUTE)!!,
					false
				)
				dialog.show()
			}
			1 -> {
				val sheet = target as ReminderSheet
				val mPresenter = sheet.mPresenter
				mPresenter?.remindMe(sheet.binding!!.remindMe)
			}
			2 -> {
				val trimmer = target as ActVideoTrimmer
				trimmer.transformer?.e()
				// The progress dialog is dismissed before onTrimCancelled runs.
				trimmer.pDialog?.dismiss()
				trimmer.onTrimCancelled()
			}
			else -> {
				val sheet = target as RatingSheet
				AppUtils.logEvent(AnalyticsEvent("AWESOME_EMOJI_5", 1))
				sheet.showAwesomeView()
			}
		}
	}
}
