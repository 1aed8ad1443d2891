/*
 * Binds the issues layout and its single issue row. IssuesLayoutBinding.bind casts the view to
 * LinearLayout, finds the button and message, and builds an IssueItemBinding from the child with
 * id issue. issuesLayout is the root view itself.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of layout/issues_layout (written by hand). */
class IssuesLayoutBinding(
    val root: LinearLayout,
    val button: Button,
    val issue: IssueItemBinding,
    val issuesLayout: LinearLayout,
    val message: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = IssuesLayoutBinding(
            view as LinearLayout, view.findViewById(R.id.button), IssueItemBinding.bind(view.findViewById(R.id.issue)),
            view, view.findViewById(R.id.message)
        )
    }
}

/** View binding of layout/issue_item (written by hand). */
class IssueItemBinding(val root: View, val desc: TextView, val icon: ImageView, val title: TextView) {
    companion object {
        /**
         * Takes any view and finds the description, icon and title inside it.
         */
        @JvmStatic
        fun bind(view: View) = IssueItemBinding(view, view.findViewById(R.id.desc), view.findViewById(R.id.icon), view.findViewById(R.id.title))
    }
}
