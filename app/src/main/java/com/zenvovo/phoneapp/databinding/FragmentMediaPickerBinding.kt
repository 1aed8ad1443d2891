/*
 * Holds typed references to the media picker layout's views. inflate builds the view tree detached
 * and adds it to the parent itself only when asked, then bind casts the root and finds each child
 * by id.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.fragment_media_picker. */
class FragmentMediaPickerBinding(
    val root: LinearLayout,
    val preview: ImageView,
    val mediaText: TextView,
    val choose: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMediaPickerBinding {
            // Passing false keeps the inflated layout root as the return value, so bind receives
            // the item and not parent.
            val root = inflater.inflate(R.layout.fragment_media_picker, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a LinearLayout or an id is missing, so the layout and this
         * class must change together.
         */
        fun bind(root: View) = FragmentMediaPickerBinding(root as LinearLayout, root.findViewById(R.id.preview)!!, root.findViewById(R.id.media_text)!!, root.findViewById(R.id.choose)!!)
    }
}
