/*
 * Binds the tab background option: an icon, a description, and an action button with its text,
 * under a LinearLayout root. inflate adds the root to the parent only when attachToParent is set,
 * and both paths end in bind's lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.tabs_background_option. */
class TabsBackgroundOptionBinding(
    val root: LinearLayout,
    val icon: ImageView,
    val description: TextView,
    val actionButton: LinearLayout,
    val actionText: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TabsBackgroundOptionBinding {
            val root = inflater.inflate(R.layout.tabs_background_option, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each lookup is asserted non-null, so a missing id fails here.
         */
        fun bind(root: View) = TabsBackgroundOptionBinding(root as LinearLayout, root.findViewById(R.id.icon)!!, root.findViewById(R.id.description)!!, root.findViewById(R.id.action_button)!!, root.findViewById(R.id.action_text)!!)
    }
}
