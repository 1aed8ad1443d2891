/*
 * Binds the video item layout: a FrameLayout root layering an image, a check box and two texts,
 * all looked up once in bind after inflate creates the item.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.item_pexels_video. */
class ItemPexelsVideoBinding(
    val root: FrameLayout,
    val image: ImageView,
    val check: CheckBox,
    val credit: TextView,
    val pexels: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemPexelsVideoBinding {
            // parent only supplies layout params here; inflating with true would return parent
            // instead of the item root.
            val root = inflater.inflate(R.layout.item_pexels_video, parent, false)
            // Requesting attachment with a null parent throws at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        fun bind(root: View) = ItemPexelsVideoBinding(root as FrameLayout, root.findViewById(R.id.image)!!, root.findViewById(R.id.check)!!, root.findViewById(R.id.credit)!!, root.findViewById(R.id.pexels)!!)
    }
}
