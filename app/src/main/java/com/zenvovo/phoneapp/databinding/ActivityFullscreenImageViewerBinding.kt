/*
 * View references for the fullscreen image viewer, which has no toolbar: a pager-style list and
 * the two set buttons.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_fullscreen_image_viewer. */
class ActivityFullscreenImageViewerBinding(
    val root: LinearLayout,
    val recyclerView: RecyclerView,
    val setForAll: Button,
    val setForContact: Button,
) {
    companion object {
        /**
         * Inflates detached and attaches by hand only when asked; attaching with a null parent
         * throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityFullscreenImageViewerBinding {
            val root = inflater.inflate(R.layout.activity_fullscreen_image_viewer, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, and every id must exist or the !! throws.
         */
        fun bind(root: View) = ActivityFullscreenImageViewerBinding(root as LinearLayout, root.findViewById(R.id.recycler_view)!!, root.findViewById(R.id.set_for_all)!!, root.findViewById(R.id.set_for_contact)!!)
    }
}
