/*
 * Typed references for the add-contact row: its icon and label.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.add_contact_item. */
class AddContactItemBinding(
    val root: LinearLayout,
    val icon: ImageView,
    val label: TextView,
) {
    companion object {
        /**
         * Inflates detached, then adds the root to the parent when attachToParent is true; a null
         * parent then throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AddContactItemBinding {
            val root = inflater.inflate(R.layout.add_contact_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a LinearLayout or either id is absent.
         */
        fun bind(root: View) = AddContactItemBinding(root as LinearLayout, root.findViewById(R.id.icon)!!, root.findViewById(R.id.label)!!)
    }
}
