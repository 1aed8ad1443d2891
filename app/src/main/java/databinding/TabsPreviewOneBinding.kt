/*
 * Binds the first tab preview: a container and three sample rows, each with an avatar, a name and
 * a label, under a LinearLayout root. inflate always inflates without attaching, adds the root to
 * the parent itself when attachToParent is set, then hands the view to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.tabs_preview_one. */
class TabsPreviewOneBinding(
    val root: LinearLayout,
    val container: LinearLayout,
    val avatarOne: ImageView,
    val nameOne: TextView,
    val labelOne: TextView,
    val avatarTwo: ImageView,
    val nameTwo: TextView,
    val labelTwo: TextView,
    val avatarThree: ImageView,
    val nameThree: TextView,
    val labelThree: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TabsPreviewOneBinding {
            val root = inflater.inflate(R.layout.tabs_preview_one, parent, false)
            // A null parent with attachToParent set throws here.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments follow the constructor's order; each is asserted non-null, so a missing id
         * fails at bind.
         */
        fun bind(root: View) = TabsPreviewOneBinding(root as LinearLayout, root.findViewById(R.id.container)!!, root.findViewById(R.id.avatar_one)!!, root.findViewById(R.id.name_one)!!, root.findViewById(R.id.label_one)!!, root.findViewById(R.id.avatar_two)!!, root.findViewById(R.id.name_two)!!, root.findViewById(R.id.label_two)!!, root.findViewById(R.id.avatar_three)!!, root.findViewById(R.id.name_three)!!, root.findViewById(R.id.label_three)!!)
    }
}
