/*
 * Typed references for the Pexel video picker: toolbar, selection count text, the video list and
 * the done button.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_pexel_video_picker. */
class ActivityPexelVideoPickerBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val selectionText: TextView,
    val customVideosList: RecyclerView,
    val done: Button,
) {
    companion object {
        /**
         * Layout params come from the parent, and the root joins the parent only when
         * attachToParent is true, which requires a non-null parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPexelVideoPickerBinding {
            val root = inflater.inflate(R.layout.activity_pexel_video_picker, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Fails here with an exception if the root is not a LinearLayout or any id is missing.
         */
        fun bind(root: View) = ActivityPexelVideoPickerBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.selection_text)!!, root.findViewById(R.id.custom_videos_list)!!, root.findViewById(R.id.done)!!)
    }
}
