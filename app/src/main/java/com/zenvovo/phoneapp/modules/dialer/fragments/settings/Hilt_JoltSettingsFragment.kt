/*
 * Injection runs right after the base onAttach, so the subclass's fields are set before onCreate
 * and view creation read them.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.content.Context
import androidx.preference.PreferenceFragmentCompat

/** Written by hand where Hilt would generate it: [JoltSettingsFragment]'s @Inject fields are set in onAttach. */
abstract class Hilt_JoltSettingsFragment : PreferenceFragmentCompat() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAppFields(this)
    }
}
