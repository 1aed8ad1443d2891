/*
 * Sends taps on category grid cells to the adapter, finding the tapped item from the holder's
 * current position.
 */
package clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoriesAdapter

/** Kind 4: a tap on the add or view-all tile of the categories grid goes to the adapter's owner. */
open class CategoryClickListener(
    private val kind: Int,
    private val adapter: CategoriesAdapter,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Read at click time, not bind time, so the right item is used after the list changes. It
        // is -1 (NO_POSITION) while the holder is unbound or being removed, and such taps are
        // ignored.
        val position = holder.bindingAdapterPosition
        if (position >= 0) adapter.onCategoryClick(adapter.categories[position])
    }
}

/** Kind 2: a tap on a category of the grid goes to the adapter's owner, in the same way. */
class PositionClickListener(kind: Int, holder: CategoriesAdapter.CategoryViewHolder, adapter: CategoriesAdapter) :
    CategoryClickListener(kind, adapter, holder)
