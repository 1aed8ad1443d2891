/*
 * Inflates the speed dial screen with no parent, casts its root to LinearLayout, and binds the
 * speed list and the included toolbar through IncludeBinding.
 */
package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of activity_manage_speed_dial (app.dialer.handlers.BindingFactory kind 0 builds it too). */
class SpeedDialBinding(val root: LinearLayout, val mListSpeed: RecyclerView, val mToolbar: IncludeBinding) {
    companion object {
        /**
         * The cast throws if the layout's root is not a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater) = (inflater.inflate(R.layout.activity_manage_speed_dial, null, false) as LinearLayout).let {
            SpeedDialBinding(it, it.findViewById(R.id.m_list_speed), IncludeBinding.bind(it.findViewById(R.id.m_toolbar)))
        }
    }
}
