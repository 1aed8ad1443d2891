/*
 * Binding for the category picker fragment's text and choose button.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.fragment_category_picker. */
class FragmentCategoryPickerBinding(
    val root: LinearLayout,
    val categoryText: TextView,
    val choose: Button,
) {
    companion object {
        /**
         * Fragments pass false here, so the root is returned detached for the fragment to attach.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCategoryPickerBinding {
            val root = inflater.inflate(R.layout.fragment_category_picker, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, and a missing id throws.
         */
        fun bind(root: View) = FragmentCategoryPickerBinding(root as LinearLayout, root.findViewById(R.id.category_text)!!, root.findViewById(R.id.choose)!!)
    }
}
