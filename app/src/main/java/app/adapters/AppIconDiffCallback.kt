/*
 * DiffUtil matches icons by id, then uses full equality to decide whether a matched row must
 * rebind.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.data.model.AppIcon

/** Icons are matched by id; a change of selection rebinds the row. */
class AppIconDiffCallback : DiffUtil.ItemCallback<AppIcon>() {
    override fun areItemsTheSame(oldItem: AppIcon, newItem: AppIcon) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AppIcon, newItem: AppIcon) = oldItem == newItem
}
