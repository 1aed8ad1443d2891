/*
 * Menu handler that sets the dialer view model's trigger LiveData to true, which notifies its
 * observers, and reports the click as consumed.
 */
package app.dialer.handlers

import android.view.MenuItem
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2

class LiveDataTriggerListener(
    val activity: DialerActivityv2
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val liveData = activity.viewModel().trigger
        liveData.value = true
        return true
    }
}
