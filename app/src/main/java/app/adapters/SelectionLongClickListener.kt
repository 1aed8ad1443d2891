/*
 * A long press hands the holder to owner.onLongClick. Any exception is printed and not rethrown,
 * and the method always returns true, consuming the press.
 */
package app.adapters

import android.view.View

class SelectionLongClickListener(val owner: CheckableListAdapter, val holder: CheckableListAdapter.CheckableViewHolder) :
    View.OnLongClickListener {
    override fun onLongClick(currView: View?): Boolean {
        try {
            owner.onLongClick(holder)
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure<Unit>(e)
        }
        return true
    }
}
