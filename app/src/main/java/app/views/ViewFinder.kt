/*
 * Searches for an ID below the root but never matches the root itself. Each direct child's subtree
 * is searched in turn, and the first match wins.
 */
package app.views

import android.view.View
import android.view.ViewGroup

/** Looks up a view of a binding's layout among the root's children, as generated bindings do. */
object ViewFinder {

    fun <T : View> findViewById(root: View, id: Int): T? {
        // A view that is not a ViewGroup has no children, so the result is null.
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    fun findChildViewById(root: View, id: Int): View? = findViewById<View>(root, id)
}
