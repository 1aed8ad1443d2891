/*
 * Menu handler that starts MySettingsActivity from the dialer activity and returns true so the
 * menu treats the click as handled.
 */
package app.dialer.handlers

import android.content.Intent
import android.view.MenuItem
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.activities.MySettingsActivity

class SettingsMenuListener(val activity: DialerActivityv2) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.startActivity(Intent(activity, MySettingsActivity::class.java))
        return true
    }
}
