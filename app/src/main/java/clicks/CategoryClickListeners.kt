package clicks

import android.view.View
import app.adapters.CategoriesAdapter

/** Kind 4: a tap on the add or view-all tile of the categories grid goes to the adapter's owner. */
class CategoryClickListener(
    private val kind: Int,
    private val adapter: CategoriesAdapter,
    private val holder: CategoriesAdapter.CategoryAddViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position >= 0) adapter.onCategoryClick(adapter.categories[position])
    }
}

/** Kind 2: a tap on a category of the grid goes to the adapter's owner. */
class PositionClickListener(
    private val kind: Int,
    private val holder: CategoriesAdapter.CategoryViewHolder,
    private val adapter: CategoriesAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position >= 0) adapter.onCategoryClick(adapter.categories[position])
    }
}
