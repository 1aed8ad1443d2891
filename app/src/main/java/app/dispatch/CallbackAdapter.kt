/*
 * Adapts one source object to several callback interfaces by casting adapterSource to the type
 * each callback needs, so an instance works only for the callback that matches what it was built
 * with; any other callback throws ClassCastException. The cursor callback fills a map, the
 * activity-result callback updates a ringtone screen, and the preference callbacks hand off to
 * static handlers on the settings fragments.
 */
package app.dispatch

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import androidx.preference.Preference
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AppearanceFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.zenvovo.phoneapp.ui.activities.sounds.RingtoneSettingActivity
import java.io.Serializable
import java.util.HashSet

class CallbackAdapter(
    private val adapterSource: Any
) : androidx.media3.transformer.H_2.a_2,
    x5.v_2.a_2<Any?, Any?>,
    mediautil.ListenerSet.Event<Any?>,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {

    /**
     * Reads every remaining row: column 0 is the map key, and columns 1 and 2 build a member added
     * to that key's set. Rows (5,a,b), (5,c,d) and (7,e,f) give key 5 two members and key 7 one.
     * The result lives in the map, and the return value is null.
     */
    override fun apply(input: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val rowsById = adapterSource as MutableMap<Long, MutableSet<x5.v_2.b_2>>
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val rowId = cursor.getLong(0)
            var groupSet = rowsById[rowId]
            if (groupSet == null) {
                groupSet = HashSet()
                rowsById[rowId] = groupSet
            }
            val member = x5.v_2.b_2(
                cursor.getString(1),
                cursor.getString(2)
            )
            groupSet.add(member)
        }
        return null
    }

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        val activity = adapterSource as RingtoneSettingActivity
        // Missing result data returns without changing the ringtone.
        if (result.resultCode == Activity.RESULT_OK) {
            val ringtoneUri = result.data?.let { data ->
                Uri.parse(data.getStringExtra("trimmed_video_path"))
            } ?: return
            // Results other than RESULT_OK leave the ringtone unchanged.
            activity.ringtonePath = ringtoneUri.toString()
            activity.updateSourceViews()
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        return SettingsFragment.handlePreferenceClick(adapterSource as SettingsFragment, preference)
    }

    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        // Returning true lets the preference keep the new value.
        return AppearanceFragment.handlePreferenceChange(adapterSource as AppearanceFragment, preference, value)
    }

    override fun invoke(listener: Any) {
        listener as C5.b_2
    }
}
