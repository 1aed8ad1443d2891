/*
 * Binds one category item: a FrameLayout root with a title, a preview image, a selected mark and a
 * video icon. inflate adds the root to the parent only when attachToParent is set, and always ends
 * in bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.category_item. */
class CategoryItemBinding(
    val root: FrameLayout,
    val title: TextView,
    val preview: ImageView,
    val ivSelected: ImageView,
    val videoIcon: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CategoryItemBinding {
            val root = inflater.inflate(R.layout.category_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each child is asserted non-null, so a missing id fails here.
         */
        fun bind(root: View) = CategoryItemBinding(root as FrameLayout, root.findViewById(R.id.title)!!, root.findViewById(R.id.preview)!!, root.findViewById(R.id.iv_selected)!!, root.findViewById(R.id.video_icon)!!)
    }
}
