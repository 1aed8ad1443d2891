/*
 * Menu handler that fires the view model's trigger only when there are recent items.
 */
package app.dialer.handlers

import android.view.MenuItem
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import utils.AppUtils

class RecentItemsMenuListener(val activity: DialerActivityv2) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val host = activity
        val list = host.viewModel().recentItems.value
        // A list not yet loaded (null) is treated like an empty one, so the click only shows a
        // toast from a string resource.
        if (list == null || list.isEmpty()) {
            AppUtils.showToast(host, host.getString(2132084115))
        } else {
            val liveData = host.viewModel().trigger
            liveData.value = true
        }
        return true
    }
}
