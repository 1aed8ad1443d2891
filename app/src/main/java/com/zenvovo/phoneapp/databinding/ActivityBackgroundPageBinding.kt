/*
 * Typed references for the single background page: toolbar, preview image and the two set buttons.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_background_page. */
class ActivityBackgroundPageBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val preview: ImageView,
    val setForAll: Button,
    val setForContact: Button,
) {
    companion object {
        /**
         * The parent only supplies layout params while inflating. With attachToParent true the
         * root is added to the parent afterwards, which must then be non-null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityBackgroundPageBinding {
            val root = inflater.inflate(R.layout.activity_background_page, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a LinearLayout or any id is absent.
         */
        fun bind(root: View) = ActivityBackgroundPageBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.preview)!!, root.findViewById(R.id.set_for_all)!!, root.findViewById(R.id.set_for_contact)!!)
    }
}
