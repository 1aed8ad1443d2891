/*
 * Wraps an inflated manage-profile layout and looks up each view when the object is built, in
 * declaration order. A missing id makes ViewCompat.requireViewById throw at once rather than
 * later.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_manage_profile. */
class ActivityManageProfileBinding(val root: View) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val managedCalls: TextView = ViewCompat.requireViewById(root, R.id.managed_calls)
    val list: RecyclerView = ViewCompat.requireViewById(root, R.id.list)
    val noProfile: LinearLayout = ViewCompat.requireViewById(root, R.id.no_profile)
    val createProfile: Button = ViewCompat.requireViewById(root, R.id.create_profile)
    val actionButton: View = ViewCompat.requireViewById(root, R.id.action_button)

    companion object {
        // It inflates with a null parent, so the root's own layout_ attributes from the XML are
        // ignored.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityManageProfileBinding(inflater.inflate(R.layout.activity_manage_profile, null, false))
    }
}
