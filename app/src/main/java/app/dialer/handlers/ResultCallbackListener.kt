/*
 * One object serves three callback interfaces, and each reads owner as a different type. Activity
 * results expect a DialerActivityv2, preference clicks an AppearanceFragment or SettingsFragment,
 * and task successes an ItemClickCallback. Only preference clicks look at kind.
 */
package app.dialer.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.google.android.gms.tasks.OnSuccessListener
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AppearanceFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import functions.ItemClickCallback
import utils.AppUtils

class ResultCallbackListener(
    val owner: Any,
    val kind: Int
) : ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener, OnSuccessListener<Any> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as DialerActivityv2
        // Only a cancelled or failed result shows the message.
        if (result.resultCode == Activity.RESULT_OK) return
        val string = activity.getString(2132083884)
        AppUtils.showToast(activity, string)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Kind 1 routes to AppearanceFragment and every other value to SettingsFragment. The
        // handler's Boolean is returned as whether the click was handled.
        return when (kind) {
            1 -> AppearanceFragment.handlePreferenceClick(owner as AppearanceFragment, preference)
            else -> SettingsFragment.handlePreferenceClick(owner as SettingsFragment, preference)
        }
    }

    /**
     * The successful task's result is passed to the owner callback, and that callback's return
     * value is dropped.
     */
    override fun onSuccess(result: Any) {
        (owner as ItemClickCallback).invoke(result)
    }
}
