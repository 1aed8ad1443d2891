/*
 * Binding for the shared toolbar that other bindings reach through the toolbar_layout id.
 */
package com.zenvovo.phoneapp.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar

/** The view binding of R.layout.backgrounds_toolbar (the toolbar of the background screens), included by id. */
class BackgroundsToolbarBinding(val root: Toolbar, val toolbar: Toolbar) {
    companion object {
        /**
         * root and toolbar are the same view. The cast fails if the included view is not a
         * Toolbar.
         */
        fun bind(root: View) = BackgroundsToolbarBinding(root as Toolbar, root)
    }
}
