/*
 * Binding for the contact search bar: the search field and its progress indicator.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.contact_search_layout. */
class ContactSearchLayoutBinding(
    val root: LinearLayout,
    val search: EditText,
    val loadingLayout: ProgressBar,
) {
    companion object {
        /**
         * Parent used for layout params only; attachment follows when requested, and a null parent
         * then throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ContactSearchLayoutBinding {
            val root = inflater.inflate(R.layout.contact_search_layout, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a LinearLayout or either id is missing.
         */
        fun bind(root: View) = ContactSearchLayoutBinding(root as LinearLayout, root.findViewById(R.id.search)!!, root.findViewById(R.id.loading_layout)!!)
    }
}
