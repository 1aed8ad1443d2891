/*
 * Gives typed access to the ringtone setting screen's views. These include the system, audio and
 * video sound radio buttons, the category texts, the preview and capture buttons, the ad container
 * and a ViewStub for issues. inflate inflates the layout without a parent and passes the view to
 * bind, which casts the root and looks up every child by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_ringtone_setting (written by hand). */
class ActivityRingtoneSettingBinding(
    val root: LinearLayout,
    val adViewContainer: FrameLayout,
    val audioSound: RadioButton,
    val captureVideo: Button,
    val categorySelected: TextView,
    val categoryText: TextView,
    val issuesStub: ViewStub,
    val manageDualSimRingtones: TextView,
    val preview: Button,
    val selectCustomRingtone: TextView,
    val selectSystemRingtone: LinearLayout,
    val systemSound: RadioButton,
    val systemSoundName: TextView,
    val toolbar: SoundsToolbarBinding,
    val videoSound: RadioButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_ringtone_setting, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityRingtoneSettingBinding(
            view as LinearLayout, view.findViewById(R.id.adViewContainer), view.findViewById(R.id.audioSound),
            view.findViewById(R.id.captureVideo), view.findViewById(R.id.categorySelected), view.findViewById(R.id.categoryText),
            view.findViewById(R.id.issuesStub), view.findViewById(R.id.manageDualSimRingtones), view.findViewById(R.id.preview),
            view.findViewById(R.id.selectCustomRingtone), view.findViewById(R.id.selectSystemRingtone),
            view.findViewById(R.id.systemSound), view.findViewById(R.id.systemSoundName),
            SoundsToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.videoSound)
        )
    }
}
