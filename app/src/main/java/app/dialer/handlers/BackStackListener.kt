/*
 * Forwards every fragment back stack change to the settings activity's handleBackStackChange.
 */
package app.dialer.handlers

import androidx.fragment.app.FragmentManager
import com.zenvovo.phoneapp.modules.dialer.activities.MySettingsActivity

class BackStackListener(val activity: MySettingsActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.handleBackStackChange()
    }
}
