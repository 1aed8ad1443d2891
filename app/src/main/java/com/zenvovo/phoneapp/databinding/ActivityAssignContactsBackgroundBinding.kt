/*
 * Typed view references for the screen that assigns a background to contacts, found by id under
 * the layout's root.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.activity_assign_contacts_background. */
class ActivityAssignContactsBackgroundBinding(
    val root: LinearLayout,
    val toolbarLayout: BackgroundsToolbarBinding,
    val contactsText: TextView,
    val chooseContacts: Button,
    val assign: Button,
) {
    companion object {
        /**
         * The parent gives layout params during inflation. attachToParent true adds the root to it
         * afterwards and needs a non-null parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAssignContactsBackgroundBinding {
            val root = inflater.inflate(R.layout.activity_assign_contacts_background, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The toolbar is bound through BackgroundsToolbarBinding. A missing id, or a root that is
         * not a LinearLayout, throws here.
         */
        fun bind(root: View) = ActivityAssignContactsBackgroundBinding(root as LinearLayout, BackgroundsToolbarBinding.bind(root.findViewById(R.id.toolbar_layout)!!), root.findViewById(R.id.contacts_text)!!, root.findViewById(R.id.choose_contacts)!!, root.findViewById(R.id.assign)!!)
    }
}
