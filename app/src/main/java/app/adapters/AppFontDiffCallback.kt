/*
 * Lets a ListAdapter of fonts match entries by id and skip rebinding when the old and new font are
 * equal.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.data.model.AppFont

class AppFontDiffCallback :
    DiffUtil.ItemCallback<AppFont>() {

    override fun areContentsTheSame(
        oldItem: AppFont, newItem: AppFont
    ) = oldItem == newItem

    override fun areItemsTheSame(oldItem: AppFont, newItem: AppFont) = oldItem.id == newItem.id
}
