/*
 * Handles a speed dial options dialog for the activity's selected series. Item 0 launches the
 * contact picker. Item 1 resets the selected series to an empty SpeedDial, stores the whole list
 * as JSON under speed_dial and refreshes the activity. Any other index does nothing.
 */
package app.dialer.handlers

import android.content.DialogInterface
import com.google.gson.Gson
import com.zenvovo.phoneapp.data.model.SpeedDial
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity

class SpeedDialClearListener(
    val activity: ManageSpeedDialActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == 0) {
            activity.pickContactLauncher.launch(null)
            return
        }
        if (which != 1) return
        val speedDialValues = activity.joltPreference().speedDials()
        val iterator = speedDialValues.iterator()
        var index = 0
        // A linear search finds the first entry whose series equals selectedSeries. With series 1,
        // 2 and 3 and series 2 selected, index ends at 1.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1
                break
            }
            if (iterator.next().series == activity.selectedSeries) break
            index++
        }
        // Replace the entry of the selected series with an empty speed dial
        speedDialValues[index] = SpeedDial(activity.selectedSeries)
        val preference = activity.joltPreference()
        val preferences = preference.inner
        val json = Gson().toJson(speedDialValues)
        preferences.edit().putString("speed_dial", json).apply()
        activity.refreshSpeedDials()
    }
}
