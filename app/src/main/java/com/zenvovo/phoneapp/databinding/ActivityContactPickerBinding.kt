/*
 * View references for the contact picker, including the nested search bar bound as its own
 * ContactSearchLayoutBinding.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_contact_picker. */
class ActivityContactPickerBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val searchLayout: ContactSearchLayoutBinding,
    val recyclerView: RecyclerView,
    val done: Button,
) {
    companion object {
        /**
         * The parent gives layout params but attachment is done by hand afterwards, and only when
         * attachToParent is true, which needs a non-null parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityContactPickerBinding {
            val root = inflater.inflate(R.layout.activity_contact_picker, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The search_layout view is handed to ContactSearchLayoutBinding.bind, which expects a
         * LinearLayout. Any absent id throws.
         */
        fun bind(root: View) = ActivityContactPickerBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), ContactSearchLayoutBinding.bind(root.findViewById(R.id.search_layout)!!), root.findViewById(R.id.recycler_view)!!, root.findViewById(R.id.done)!!)
    }
}
