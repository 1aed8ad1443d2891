/*
 * Binds the third tab preview: a container and three sample rows of avatar and name, with no
 * labels, under a LinearLayout root. inflate attaches the root only when asked and ends in bind,
 * where each view is found and asserted non-null.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.tabs_preview_three. */
class TabsPreviewThreeBinding(
    val root: LinearLayout,
    val container: LinearLayout,
    val avatarOne: ImageView,
    val nameOne: TextView,
    val avatarTwo: ImageView,
    val nameTwo: TextView,
    val avatarThree: ImageView,
    val nameThree: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TabsPreviewThreeBinding {
            val root = inflater.inflate(R.layout.tabs_preview_three, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional, so adding a view means changing the constructor and this call
         * together.
         */
        fun bind(root: View) = TabsPreviewThreeBinding(root as LinearLayout, root.findViewById(R.id.container)!!, root.findViewById(R.id.avatar_one)!!, root.findViewById(R.id.name_one)!!, root.findViewById(R.id.avatar_two)!!, root.findViewById(R.id.name_two)!!, root.findViewById(R.id.avatar_three)!!, root.findViewById(R.id.name_three)!!)
    }
}
