/*
 * Typed references for a caller row: profile picture, name, time, background preview and an icon,
 * over a FrameLayout root.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.caller_item. */
class CallerItemBinding(
    val root: FrameLayout,
    val profilePic: ImageView,
    val name: TextView,
    val time: TextView,
    val preview: ImageView,
    val icon: ImageView,
) {
    companion object {
        /**
         * Inflates detached and adds the root to the parent only for attachToParent true, which
         * needs a non-null parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CallerItemBinding {
            val root = inflater.inflate(R.layout.caller_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Six lookups with !!; the root must be a FrameLayout.
         */
        fun bind(root: View) = CallerItemBinding(root as FrameLayout, root.findViewById(R.id.profile_pic)!!, root.findViewById(R.id.name)!!, root.findViewById(R.id.time)!!, root.findViewById(R.id.preview)!!, root.findViewById(R.id.icon)!!)
    }
}
