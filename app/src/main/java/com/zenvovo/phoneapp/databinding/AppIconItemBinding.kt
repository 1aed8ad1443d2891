/*
 * Binding for a launcher icon choice row: the icon image and its radio button.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import com.zenvovo.phoneapp.R

/** View binding of app_icon_item. */
class AppIconItemBinding(val root: View, val icon: ImageView, val radio: RadioButton) {
    companion object {
        /**
         * A missing id fails when null reaches the non-null constructor parameters.
         */
        fun bind(root: View) = AppIconItemBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.radio))

        /**
         * Attaches to the parent only when asked, before binding; attaching with a null parent
         * throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.app_icon_item, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
