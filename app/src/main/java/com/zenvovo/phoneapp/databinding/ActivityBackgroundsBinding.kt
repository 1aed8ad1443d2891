/*
 * Typed references for the main backgrounds screen. Its scrolling root holds the recently used,
 * assigned contacts and categories lists, each with its buttons.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_backgrounds. */
class ActivityBackgroundsBinding(
    val root: NestedScrollView,
    val toolbarLayout: BackgroundsToolbarBinding,
    val pickImage: Button,
    val options: Button,
    val recentlyUsedSection: LinearLayout,
    val recentlyUsed: RecyclerView,
    val viewAllContacts: Button,
    val assignedList: RecyclerView,
    val viewAllCategories: Button,
    val categoriesList: RecyclerView,
) {
    companion object {
        /**
         * Inflates detached, then adds the root to the parent only when attachToParent is true; a
         * null parent then throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityBackgroundsBinding {
            val root = inflater.inflate(R.layout.activity_backgrounds, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Ten lookups, each with !!. Any missing id throws, and the root must be a
         * NestedScrollView.
         */
        fun bind(root: View) = ActivityBackgroundsBinding(root as NestedScrollView, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.pick_image)!!, root.findViewById(R.id.options)!!, root.findViewById(R.id.recently_used_section)!!, root.findViewById(R.id.recently_used)!!, root.findViewById(R.id.view_all_contacts)!!, root.findViewById(R.id.assigned_list)!!, root.findViewById(R.id.view_all_categories)!!, root.findViewById(R.id.categories_list)!!)
    }
}
