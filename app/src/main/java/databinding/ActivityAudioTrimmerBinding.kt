/*
 * Gives typed access to the audio trimmer screen's views. inflate inflates the layout without a
 * parent and passes it to bind. bind casts the root to LinearLayout, looks up each child by id and
 * binds the included toolbar through SoundsToolbarBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R
import rangeseekbar.RangeSeekBar

/** View binding of layout/activity_audio_trimmer (written by hand). */
class ActivityAudioTrimmerBinding(
    val root: LinearLayout,
    val done: Button,
    val playPause: Button,
    val rangeSeekBar: RangeSeekBar,
    val seekIndicator: View,
    val toolbar: SoundsToolbarBinding,
    val txtEndDuration: TextView,
    val txtSelectedDuration: TextView,
    val txtStartDuration: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_audio_trimmer, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityAudioTrimmerBinding(
            view as LinearLayout, view.findViewById(R.id.done), view.findViewById(R.id.playPause),
            view.findViewById(R.id.rangeSeekBar), view.findViewById(R.id.seekIndicator),
            SoundsToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.txtEndDuration),
            view.findViewById(R.id.txtSelectedDuration), view.findViewById(R.id.txtStartDuration)
        )
    }
}
