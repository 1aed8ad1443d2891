/*
 * Binds the views shared by the background list screens: the toolbar, an action button and the
 * list, all under one LinearLayout root.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_background_list (the list screens of backgrounds). */
class ActivityBackgroundListBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val actionButton: Button,
    val recyclerView: RecyclerView,
) {
    companion object {
        /**
         * Never attaches during inflation; when attachToParent is true the root is added to the
         * parent afterwards, and a null parent then throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityBackgroundListBinding {
            val root = inflater.inflate(R.layout.activity_background_list, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each lookup uses !!, so a layout missing one of these ids fails here rather than on
         * first use.
         */
        fun bind(root: View) = ActivityBackgroundListBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.action_button)!!, root.findViewById(R.id.recycler_view)!!)
    }
}
