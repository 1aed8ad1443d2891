package app.callbacks3

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference

import categorypicker.CategoryPickerFragment
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AutoRedialSetting
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.OthersFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment

import java.io.Serializable

/**
 * Only onPreferenceChange (2 or other) looks at kind; the other callbacks ignore it.
 */
class ContactsCallback(@JvmField val owner: Any?, @JvmField val kind: Int) :
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<ActivityResult>,
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        return OthersFragment.onPreferenceClicked(owner as OthersFragment, preference)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            // newValue must be Serializable; kind 2 routes to AutoRedialSetting, every other kind
            // to SettingsFragment.
            2 -> return AutoRedialSetting.handlePreferenceChange(owner as AutoRedialSetting, preference, newValue as Serializable)
            else -> return SettingsFragment.onPreferenceChanged(preference, newValue as Serializable)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = owner as CategoryPickerFragment

        // -1 is Activity.RESULT_OK; a cancelled result or missing data, extras or category does
        // nothing.
        if (result.resultCode == -1) {
            val data: Intent? = result.data
            if (data != null) {
                val extras: Bundle? = data.extras
                if (extras != null) {
                    val category = extras.getParcelable<Categories>("CATEGORY")
                    if (category != null) {
                        fragment.applySelection(
                            "CB_CATEGORY",
                            category.category_name,
                            containsVideo = category.doesContainsVideo()
                        )
                    }
                }
            }
        }
    }


}
