/*
 * Applies the date picked in a DatePickerDialog to the edit-profile activity's profileStartDate,
 * shows it formatted as dd MMM yyyy, and stores it as datePicked.
 */
package app.calls

import android.app.DatePickerDialog
import android.widget.DatePicker
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import java.util.Calendar

class DatePickerListener(val activity: EditProfileActivity) : DatePickerDialog.OnDateSetListener {
	override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
		activity.run {
			profileStartDate?.set(Calendar.DAY_OF_MONTH, day)
			// The picker's month is zero-based, like Calendar.MONTH, so it is set without
			// adjustment.
			profileStartDate?.set(Calendar.MONTH, month)
			profileStartDate?.set(Calendar.YEAR, year)
			ui.dateText.text =
				profileStartDate?.timeInMillis?.let { AppUtils.formatDate(it, "dd MMM yyyy") }
			datePicked = profileStartDate!!
		}
	}
}
