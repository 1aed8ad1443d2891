/*
 * Gives typed access to the dialer screen's toolbar, action button, default-dialer banner and
 * bottom navigation, each looked up once under a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_dialer. */
class ActivityDialerBinding(val root: LinearLayout) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val actionButton: ImageButton = root.findViewById(R.id.action_button)
    val defaultDialerBanner: View = root.findViewById(R.id.default_dialer_banner)
    val enableButton: Button = root.findViewById(R.id.enable_button)
    val bottomNav: BottomNavigationView = root.findViewById(R.id.bottom_nav)

    companion object {
        // The cast requires the activity_dialer root to be a LinearLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityDialerBinding(inflater.inflate(R.layout.activity_dialer, null, false) as LinearLayout)
    }
}
