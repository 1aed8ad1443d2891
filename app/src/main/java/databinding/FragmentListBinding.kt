/*
 * Builds the list screen's binding from one root. The RecyclerView, the top selection bar and the
 * empty view are each wrapped in their own small binding as the object is created.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of layout/fragment_list: a list with its selection bar and its empty view. */
class FragmentListBinding(val root: View) {
    val list: RecyclerView = root.findViewById(R.id.list)
    val topBar = SelectionBarBinding(root.findViewById(R.id.top_bar))
    val emptyView = EmptyViewBinding(root.findViewById(R.id.empty_view))

    class SelectionBarBinding(val root: View) {
        val appt: TextView = root.findViewById(R.id.appt)
    }

    /**
     * The empty view is the TextView itself; any other view type there makes the cast fail.
     */
    class EmptyViewBinding(val root: TextView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            FragmentListBinding(inflater.inflate(R.layout.fragment_list, parent, false))
    }
}
