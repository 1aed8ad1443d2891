/*
 * Gives typed access to the profile editing screen's views: the name and reject-message fields,
 * the date, time and item texts, and the permission prompt. All views are found with
 * requireViewById when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_edit_profile. */
class ActivityEditProfileBinding(val root: View) {
    /**
     * A missing id throws IllegalArgumentException here, when the binding is constructed.
     */
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val permissionLayout: View = ViewCompat.requireViewById(root, R.id.permission_layout)
    val fixPermission: View = ViewCompat.requireViewById(root, R.id.fix_permission)
    val icon: ImageView = ViewCompat.requireViewById(root, R.id.icon)
    val profileName: EditText = ViewCompat.requireViewById(root, R.id.profile_name)
    val dateText: TextView = ViewCompat.requireViewById(root, R.id.date_text)
    val timeText: TextView = ViewCompat.requireViewById(root, R.id.time_text)
    val itemText: TextView = ViewCompat.requireViewById(root, R.id.item_text)
    val rejectMessage: EditText = ViewCompat.requireViewById(root, R.id.reject_message)
    val save: View = ViewCompat.requireViewById(root, R.id.save)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityEditProfileBinding(inflater.inflate(R.layout.activity_edit_profile, null, false))
    }
}
