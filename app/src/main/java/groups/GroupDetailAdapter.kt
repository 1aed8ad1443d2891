package groups

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import contacts.ContactBatch
import models.Contact

/**
 * A list of contacts with a selection mode: a long press starts it, taps then check and uncheck rows (selectedItems,
 * keyed by contact id); outside it a tap opens the contact through [callbacks].
 */
class GroupDetailAdapter(
    private val helper: ContactBatch,
    private val context: Context,
    private val enableDrag: Boolean,
    private val callbacks: Callbacks,
) : RecyclerView.Adapter<GroupDetailAdapter.Holder>() {

    interface Callbacks {
        fun onContactClick(contact: Contact)
        fun onSelectionChanged()
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    var items: List<Contact> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var isSelectionMode = false
    var selectedItems = SparseBooleanArray()

    fun selectedCount() = (0 until selectedItems.size()).count { selectedItems.valueAt(it) }

    fun refreshSelection() {
        notifyDataSetChanged()
        callbacks.onSelectionChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_group_contact, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = items[position]
        holder.view.text = contact.displayName
        holder.view.isChecked = isSelectionMode && selectedItems[contact.id]
        holder.view.setOnClickListener {
            if (isSelectionMode) toggle(contact) else callbacks.onContactClick(contact)
        }
        holder.view.setOnLongClickListener {
            isSelectionMode = true
            toggle(contact)
            true
        }
    }

    private fun toggle(contact: Contact) {
        selectedItems.put(contact.id, !selectedItems[contact.id])
        refreshSelection()
    }
}
