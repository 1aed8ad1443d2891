/*
 * Binds contacts to RowHolder rows and reports taps and long taps to Callbacks. The owner switches
 * isSelectionMode and calls toggle, and the adapter draws selected rows as activated. Selection is
 * keyed by contact id, not by position, so it survives setItems.
 */
package groups

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.views.RowHolder
import com.zenvovo.phoneapp.AppClass
import contacts.ContactBatch
import models.Contact

/**
 * A list of contacts that can be selected: the contacts tab and a group's members. In selection
 * mode a tap selects or unselects a row; [selectedItems] is keyed by contact id. [enableDrag] says
 * whether rows may be dragged to reorder them (a group's members).
 */
class GroupDetailAdapter(
    private val helper: ContactBatch,
    context: Context,
    val enableDrag: Boolean,
    private val callbacks: Callbacks,
) : RecyclerView.Adapter<RowHolder>() {

    interface Callbacks {
        fun onContactClick(contact: Contact)
        fun onContactLongClick(contact: Contact)
    }

    /**
     * The application context must be an AppClass, or this cast throws when the adapter is built.
     */
    private val prefs = (context.applicationContext as AppClass).joltPreference

    var items: List<Contact> = emptyList()
        private set

    var isSelectionMode = false

    var selectedItems = SparseBooleanArray()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(contacts: List<Contact>) {
        items = contacts
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshSelection() = notifyDataSetChanged()

    /**
     * toggle leaves false entries in the array, so only the true values are counted, not size().
     */
    fun selectedCount() = (0 until selectedItems.size()).count { selectedItems.valueAt(it) }

    fun toggle(contact: Contact) {
        // An id that is not present reads as false, so the first toggle selects it.
        selectedItems.put(contact.id, !selectedItems.get(contact.id))
        notifyItemChanged(items.indexOf(contact))
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val contact = items[position]
        holder.bind(contact.displayName, contact.number, contact.photoUri, helper, prefs)
        // Selections stay stored while selection mode is off; they are simply not drawn.
        holder.itemView.isActivated = isSelectionMode && selectedItems.get(contact.id)
        // The position is read at tap time because rows may have moved since binding. getOrNull
        // skips taps while the position is NO_POSITION (-1). The long-tap block returns true to
        // consume the event.
        holder.onClick(
            { items.getOrNull(holder.bindingAdapterPosition)?.let(callbacks::onContactClick) },
            { items.getOrNull(holder.bindingAdapterPosition)?.let(callbacks::onContactLongClick); true },
        )
    }
}
