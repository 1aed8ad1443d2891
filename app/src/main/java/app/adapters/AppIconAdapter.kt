/*
 * Shows selectable app icons, each with an image loaded through Glide and a radio that mirrors the
 * icon's selected flag. A row tap and the radio turning on both pass the icon at the current
 * position to onItemClick. setSource clears the list before it submits the new one.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.inflate
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.data.model.AppIcon
import com.zenvovo.phoneapp.databinding.AppIconItemBinding
import com.zenvovo.phoneapp.ui.activities.AppIconActivity

class AppIconAdapter(
    context: AppIconActivity,
    private val onItemClick: (AppIcon) -> Any?
) : ListAdapter<AppIcon, RecyclerView.ViewHolder>(AppIconDiffCallback()) {

    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.inflate(AppIconItemBinding::inflate, false)
        return AppIconHolder(binding).also {
            it.itemView.setOnClickListener { _ ->
                run {
                    val position = it.bindingAdapterPosition
                    // A negative position means the holder is detached or being removed, so the
                    // tap is dropped.
                    if (position >= 0) {
                        onItemClick(getItem(position))
                    }
                }
            }
            // Only the checked transition is reported, the same as a row tap; the next bind resets
            // the radio from item.selected.
            it.binding.radio.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    val position = it.bindingAdapterPosition
                    if (position >= 0) {
                        onItemClick(getItem(position))
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AppIconHolder) return
        val item = getItem(position)
        with(holder.binding) {
            Glide.with(context).load(item.icon).centerCrop().into(icon)
            radio.isChecked = item.selected
        }
    }

    /** Shows [icons] anew, so that a radio turned on for an icon that was not applied goes off again. */
    fun setSource(icons: List<AppIcon>) {
        // Submitting null first empties the list, so items equal to the old ones are still bound
        // again instead of being skipped by the diff.
        submitList(null)
        submitList(icons)
    }

    class AppIconHolder(val binding: AppIconItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
