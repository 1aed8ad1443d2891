/*
 * Diffs the adapter's current styles, read live as the old list, against a new list. Rows match by
 * name and count as unchanged only when the two styles are equal. If adapter.styles is replaced
 * before the diff runs, the new list is compared with itself.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

import com.zenvovo.phoneapp.data.model.CallButtonStyle

class CallButtonStyleDiffCallback(
    val adapter: CallButtonStyleAdapter,
    val styles: ArrayList<CallButtonStyle>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return adapter.styles.size
    }

    override fun getNewListSize(): Int {
        return styles.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldStyle: CallButtonStyle = adapter.styles[oldItemPosition]
        val newStyle: CallButtonStyle = styles[newItemPosition]
        return oldStyle == newStyle
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldStyle: CallButtonStyle = adapter.styles[oldItemPosition]
        val newStyle: CallButtonStyle = styles[newItemPosition]
        return oldStyle.name == newStyle.name
    }
}
