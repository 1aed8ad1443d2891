/*
 * Binds the quiz game item's image; inflate creates it detached, attaches it to parent only when
 * asked, then passes it to bind.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvovo.phoneapp.R

/** View binding of quiz_game_item. */
class QuizGameItemBinding(val root: View, val image: ImageView) {
    companion object {
        fun bind(root: View) = QuizGameItemBinding(root, root.findViewById(R.id.image))

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.quiz_game_item, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
