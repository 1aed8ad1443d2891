/*
 * Shows categories in two kinds of row. Entries typed "CAT_ADD" and "CAT_VIEW_ALL" use the add
 * layout with a fixed icon and label, and every other entry uses a card with its name, a preview
 * image loaded through the RequestManager, a video icon and an optional selection tick.
 * getItemViewType maps category_type to a type constant, and onCreateViewHolder picks the layout
 * and click listener from it, while onBindViewHolder switches on category_type again.
 * selectedCategoryName comes from AppConfig.voiceMailSupport and is refreshed in updateCategories,
 * which diffs the old list against the new one and then swaps them in.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.Categories

import clicks.CategoryClickListener
import clicks.PositionClickListener
import config.AppConfig
import com.zenvovo.phoneapp.databinding.AddContactItemBinding
import databinding.CategoryItemBinding
import app.utils.hide
import app.utils.setVisible
import utils.isSameCategory

/**
 * Adapter for Categories
 */
class CategoriesAdapter(
    val showSelection: Boolean, categories: List<Categories>, val context: Context,
    val imageLoader: RequestManager, val onCategoryClick: (Categories) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These values only need to differ from each other, because getItemViewType returns them and
     * onCreateViewHolder branches on them, giving add and view-all rows the same layout.
     */
    private val TYPE_CATEGORY = 702009566
    private val TYPE_ADD = 1274569848
    private val TYPE_VIEW_ALL = 1963884368

    var categories: List<Categories> = categories
    /**
     * Compared with each category_name through isSameCategory when binding, and a null value
     * leaves every tick hidden.
     */
    var selectedCategoryName: String? = AppConfig.voiceMailSupport.getVoiceMailNumber()

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ADD, TYPE_VIEW_ALL -> {
                val view = AddContactItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                val viewHolder = CategoryAddViewHolder(view)
                viewHolder.itemView.setOnClickListener(CategoryClickListener(4, this, viewHolder))
                viewHolder
            }
            else -> {
                val rootView = LayoutInflater.from(parent.context).inflate(
                    R.layout.category_item, parent, false
                )
                val view = CategoryItemBinding.bind(rootView)
                val vH = CategoryViewHolder(view)
                vH.itemView.setOnClickListener(PositionClickListener(2, vH, this))
                vH
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A negative holder position binds nothing and leaves the row as it was.
        if (holder.bindingAdapterPosition < 0) return
        // This local name shadows the list property and holds a single entry.
        val categories = categories[holder.bindingAdapterPosition]

        when {
            categories.category_type == "CAT_ADD" -> {
                // The cast holds because getItemViewType mapped the same category_type to a type
                // that onCreateViewHolder builds as a CategoryAddViewHolder.
                val h = holder as CategoryAddViewHolder
                h.binding.icon.setImageResource(R.drawable.ic_add_black)
                h.binding.label.text = context.getString(R.string.add_category)
            }
            categories.category_type == "CAT_VIEW_ALL" -> {
                val h = holder as CategoryAddViewHolder
                h.binding.icon.setImageResource(R.drawable.ic_more_horiz_black)
                // The label is the fixed text "+2 " followed by the localized more string.
                h.binding.label.text =
                    StringBuilder().apply {
                        append("+2 ")
                        append(context.getString(R.string.more))
                    }.toString()
            }
            else -> {
                val h = holder as CategoryViewHolder
                h.binding.title.text = categories.category_name
                imageLoader
                    .load(categories.previewImage)
                    .into(h.binding.preview)
                // The tick shows only when showSelection is true, selectedCategoryName is non-null
                // and isSameCategory matches, and it is hidden in every other case.
                if (showSelection) {
                    h.binding.ivSelected
                        .setVisible(
                            selectedCategoryName?.let {
                                isSameCategory(
                                    categories.category_name,
                                    it
                                )
                            } ?: false
                        )
                } else {
                    h.binding.ivSelected.hide()
                }
                h.binding.videoIcon.setVisible(categories.doesContainsVideo())
            }
        }
    }

    class CategoryViewHolder(val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    class CategoryAddViewHolder(val binding: AddContactItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        return when (categories[position].category_type) {
            "CAT_ADD" -> TYPE_ADD
            "CAT_VIEW_ALL" -> TYPE_VIEW_ALL
            else -> TYPE_CATEGORY
        }
    }

    /**
     * To update the Category adapter using diff callback
     *
     * @param newList updated list of categories
     */
    fun updateCategories(newList: List<Categories>) {
        val voiceMailSupport = AppConfig.voiceMailSupport
        // The callbacks compare this value with selectedCategoryName, which still holds the value
        // from the last update. When the two differ, for example a tick on "A" before and on "B"
        // now, every pair counts as a different item, so all rows are removed, reinserted and
        // bound again with the new tick.
        val prevSelectedCategory = voiceMailSupport.getVoiceMailNumber()
        // calculateDiff runs synchronously and reads the categories property, so the old list must
        // stay in place until it returns.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = categories.size

            override fun getNewListSize(): Int = newList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return categories[oldItemPosition] == newList[newItemPosition] && selectedCategoryName == prevSelectedCategory
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val firstItem = categories[oldItemPosition]
                val secondItem = newList[newItemPosition]
                return firstItem.category_name == secondItem.category_name &&
                    selectedCategoryName == prevSelectedCategory
            }
        })
        // The list and the selection are swapped before dispatching so that rows rebound by the
        // updates read the new data.
        categories = newList
        selectedCategoryName = voiceMailSupport.getVoiceMailNumber()
        diffResult.dispatchUpdatesTo(this)
    }
}
