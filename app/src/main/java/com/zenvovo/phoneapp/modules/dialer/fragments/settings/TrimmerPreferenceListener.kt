/*
 * Forwards preference clicks to JoltSettingsFragment.onContactSupportClick, and through a shows
 * the trimmer controls on ActVideoTrimmer; owner must suit whichever callback is used.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.view.View
import androidx.preference.Preference
import com.zenvovo.phoneapp.ui.activities.trimmer.ActVideoTrimmer
import x3.b_2

class TrimmerPreferenceListener(val owner: Any) : Preference.OnPreferenceClickListener, b_2 {
    override fun a() {
        val activity = owner as ActVideoTrimmer
        // While the controls are locked nothing changes. This method only ever shows the controls
        // and never hides them.
        if (!activity.isControlsLocked) {
            activity.controlsView.visibility = View.VISIBLE
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        JoltSettingsFragment.onContactSupportClick(owner as JoltSettingsFragment, preference)
}
