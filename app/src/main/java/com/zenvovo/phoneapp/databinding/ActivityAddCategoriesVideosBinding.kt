/*
 * Holds typed references to the views of the add-category screen, looked up once by id from the
 * inflated root.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_add_categories_videos. */
class ActivityAddCategoriesVideosBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val categoryName: EditText,
    val videosList: RecyclerView,
    val save: Button,
) {
    companion object {
        /**
         * Inflates without attaching, so the parent only supplies layout params, then adds the
         * root itself when attachToParent is true. The parent must be non-null in that case.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAddCategoriesVideosBinding {
            val root = inflater.inflate(R.layout.activity_add_categories_videos, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Casts the root to LinearLayout and throws at once if any of the ids is missing from the
         * layout.
         */
        fun bind(root: View) = ActivityAddCategoriesVideosBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.category_name)!!, root.findViewById(R.id.videos_list)!!, root.findViewById(R.id.save)!!)
    }
}
