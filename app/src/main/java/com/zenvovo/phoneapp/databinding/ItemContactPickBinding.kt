/*
 * Binds the contact pick row: a LinearLayout root with name and number texts and a check box,
 * found by id once the row is inflated detached and optionally attached.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.item_contact_pick. */
class ItemContactPickBinding(
    val root: LinearLayout,
    val name: TextView,
    val number: TextView,
    val check: CheckBox,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemContactPickBinding {
            val root = inflater.inflate(R.layout.item_contact_pick, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each !! turns a missing id into an exception at bind time rather than a later null.
         */
        fun bind(root: View) = ItemContactPickBinding(root as LinearLayout, root.findViewById(R.id.name)!!, root.findViewById(R.id.number)!!, root.findViewById(R.id.check)!!)
    }
}
