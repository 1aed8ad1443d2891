/*
 * A tap flips the row's checkbox and reports the new state to owner.onToggle, but only for enabled
 * items. The item is looked up in currentList, so a position outside it, such as -1 while a row is
 * being removed, does nothing.
 */
package app.adapters

import android.view.View

import databinding.ItemCheckableBinding

class CheckableClickListener(
    val owner: CheckableListAdapter,
    val holder: CheckableListAdapter.CheckableViewHolder,
    val binding: ItemCheckableBinding
) :
    View.OnClickListener {
    /**
     * The item is looked up when the click happens, at the holder's bindingAdapterPosition.
     */
    override fun onClick(view: View?) {
        val item = owner.currentList.getOrNull(holder.bindingAdapterPosition) ?: return
        if (item.enabled) {
            binding.checkBox.let {
                val checked = !it.isChecked
                it.isChecked = checked
                owner.onToggle(item, checked)
            }
        }
    }
}
