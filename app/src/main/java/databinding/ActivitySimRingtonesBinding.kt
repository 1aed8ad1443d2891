/*
 * Gives typed access to the SIM ringtone screen's container, toolbar and issues ViewStub; inflate
 * builds the binding through bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_sim_ringtones (written by hand). */
class ActivitySimRingtonesBinding(
    val root: LinearLayout,
    val issuesStub: ViewStub,
    val simContainer: LinearLayout,
    val toolbar: SoundsToolbarBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_sim_ringtones, null, false))

        @JvmStatic
        fun bind(view: View) = ActivitySimRingtonesBinding(
            view as LinearLayout, view.findViewById(R.id.issuesStub), view.findViewById(R.id.simContainer),
            SoundsToolbarBinding.bind(view.findViewById(R.id.toolbar))
        )
    }
}
