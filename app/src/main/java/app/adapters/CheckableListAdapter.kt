/*
 * Shows SelectableItem rows, each with a label and a checkbox, through a ListAdapter that diffs
 * with CheckableDiffCallback. Click, check and long-press listeners are attached once per holder
 * in onCreateViewHolder, and each receives this adapter and the holder. Binding only copies the
 * item's label, checked and enabled state into the views.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsActivity
import databinding.ItemCheckableBinding
import model.SelectableItem

class CheckableListAdapter(
    activity: TabsActivity,
    val onToggle: (item: SelectableItem, isChecked: Boolean) -> Unit,
    val onLongClick: (RecyclerView.ViewHolder) -> Unit
) : ListAdapter<SelectableItem, RecyclerView.ViewHolder>(CheckableDiffCallback()) {

    /**
     * The activity serves as the Context used to resolve each item's label resource during
     * binding.
     */
    val context: Context = activity

    class CheckableViewHolder(val binding: ItemCheckableBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Listeners are attached once here rather than on every bind, since a holder is reused across
     * positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = LayoutInflater.from(parent.context).inflate(R.layout.item_checkable, parent, false)
        val binding = ItemCheckableBinding.bind(itemBinding)
        val holder = CheckableViewHolder(binding)
        binding.container.setOnClickListener(CheckableClickListener(this, holder, binding))
        binding.checkBox.setOnCheckedChangeListener(SelectionCheckListener(this, holder))
        binding.icon.setOnLongClickListener(SelectionLongClickListener(this, holder))

        return holder
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CheckableViewHolder) {
            val item = getItem(position)
            val binding = holder.binding
            binding.label.text = context.getString(item.labelRes())
            // Setting isChecked fires the checked-change listener attached above when the value
            // differs from what the recycled view showed.
            binding.checkBox.isChecked = item.checked
            // A disabled item still shows its stored checked state.
            binding.checkBox.isEnabled = item.enabled
        }
    }

}
