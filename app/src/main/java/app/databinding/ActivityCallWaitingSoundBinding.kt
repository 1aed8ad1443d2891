/*
 * Inflates the layout without a parent and wraps its views. bind looks each view up by id and
 * binds the included toolbar through SoundsToolbarBinding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.zenvovo.phoneapp.R
import databinding.SoundsToolbarBinding

/** View binding of layout/activity_call_waiting_sound (written by hand). */
class ActivityCallWaitingSoundBinding(
    val root: LinearLayout,
    val actionButton: Button,
    val save: Button,
    val sounds: RadioGroup,
    val toolbar: SoundsToolbarBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_call_waiting_sound, null, false))

        /**
         * The layout's root must be a LinearLayout, and a missing id fails the constructor's
         * non-null check.
         */
        @JvmStatic
        fun bind(view: View) = ActivityCallWaitingSoundBinding(
            view as LinearLayout, view.findViewById(R.id.actionButton), view.findViewById(R.id.save),
            view.findViewById(R.id.sounds), SoundsToolbarBinding.bind(view.findViewById(R.id.toolbar))
        )
    }
}
