/*
 * Wraps the background image item layout, whose root is itself the ImageView; inflate creates it
 * detached, attaches it only on request, and bind casts it.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.item_background_image. */
class ItemBackgroundImageBinding(
    val root: ImageView,

) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemBackgroundImageBinding {
            val root = inflater.inflate(R.layout.item_background_image, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws a cast exception if the layout root is ever not an ImageView.
         */
        fun bind(root: View) = ItemBackgroundImageBinding(root as ImageView)
    }
}
