/*
 * Gives typed access to the tabs background screen: the background and tint images, the tabs
 * container, and two nested bindings for the toolbar and option layouts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_tabs_background. */
class ActivityTabsBackgroundBinding(
    val root: LinearLayout,
    val toolbarLayout: com.zenvovo.phoneapp.databinding.BackgroundsToolbarBinding,
    val backgroundImage: ShapeableImageView,
    val tintInsideImageView: ShapeableImageView,
    val tabsContainer: LinearLayout,
    val optionLayout: TabsBackgroundOptionBinding,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityTabsBackgroundBinding {
            // Inflating against parent lets the root take layout parameters from it without
            // attaching. Attaching happens separately below, and only when asked; that path
            // requires a non-null parent.
            val root = inflater.inflate(R.layout.activity_tabs_background, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each lookup is asserted with !!, so a missing id throws NullPointerException. The
         * toolbar binding comes from the com.zenvovo.phoneapp.databinding package, not this one.
         */
        fun bind(root: View) = ActivityTabsBackgroundBinding(root as LinearLayout, com.zenvovo.phoneapp.databinding.BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.background_image)!!, root.findViewById(R.id.tint_inside_image_view)!!, root.findViewById(R.id.tabs_container)!!, TabsBackgroundOptionBinding.bind(root.findViewById(R.id.option_layout)!!))
    }
}
