/*
 * Gives typed access to the managed calls screen's toolbar, list and empty-state layout. They are
 * found with requireViewById, so a missing id fails at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_managed_calls. */
class ActivityManagedCallsBinding(val root: View) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val list: RecyclerView = ViewCompat.requireViewById(root, R.id.list)
    val noLogLayout: View = ViewCompat.requireViewById(root, R.id.no_log_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityManagedCallsBinding(inflater.inflate(R.layout.activity_managed_calls, null, false))
    }
}
