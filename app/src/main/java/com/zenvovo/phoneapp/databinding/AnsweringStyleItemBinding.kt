/*
 * Binding shared by the answering-style and call-button-style rows.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of answering_style_item (the answering-style and call-button-style rows). */
class AnsweringStyleItemBinding(
    val root: View, val linearAnswerStyle: View, val title: TextView, val description: TextView, val radio: RadioButton
) {
    companion object {
        /**
         * No !! here, but a missing id still fails when null reaches the non-null constructor
         * parameters.
         */
        fun bind(root: View) = AnsweringStyleItemBinding(
            root, root.findViewById(R.id.linear_answer_style), root.findViewById(R.id.title),
            root.findViewById(R.id.description), root.findViewById(R.id.radio)
        )

        /**
         * The root is added to the parent before bind runs, and only when attachToParent is true;
         * a null parent then throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.answering_style_item, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
