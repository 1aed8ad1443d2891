/*
 * Menu handler that logs an analytics event, inverts the BLOCKED_CALLS_IN_RECENT preference and
 * then asks the dialer view model to refresh.
 */
package app.dialer.handlers

import analytics.AnalyticsEvent
import android.view.MenuItem
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import utils.AppUtils

class BlockedCallsToggleListener(val activity: DialerActivityv2) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val host = activity
        val analytics = AnalyticsEvent("RECENT_BLOCKED_TOGGLE", 1)
        AppUtils.logEvent(analytics)
        val fragment = host.joltPreference()
        // An unset key reads as true, so the first click stores false, and each later click
        // inverts the stored value.
        val newValue = !host.joltPreference().inner.getBoolean("BLOCKED_CALLS_IN_RECENT", true)
        val preferences = fragment.inner
        val editor = preferences.edit()
        editor.putBoolean("BLOCKED_CALLS_IN_RECENT", newValue)
        editor.apply()
        editor.apply()
        host.viewModel().refresh()
        return true
    }
}
