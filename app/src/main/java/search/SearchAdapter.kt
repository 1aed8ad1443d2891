/*
 * Binds a mixed list of contacts and suggestions into shared row holders. The list is public and
 * is replaced from outside, and SearchDiffCallback reads it as the old rows. A contact shows its
 * name, number and photo through the contact helper; a suggestion shows only its label and its own
 * icon.
 */
package search

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.views.RowHolder
import biz.ctunes.callingtunes.modules.dialer.fragments.SearchFragment
import com.zenvovo.phoneapp.AppClass
import contacts.ContactBatch
import models.Contact
import models.SuggestionItem

/** The keypad's search results: contacts, and suggestion rows such as "Call <number>". */
class SearchAdapter(
    private val helper: ContactBatch,
    var items: List<Any?>,
    context: Context,
    private val fragment: SearchFragment,
) : RecyclerView.Adapter<RowHolder>() {

    private val prefs = (context.applicationContext as AppClass).joltPreference

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val item = items[position]) {
            is Contact -> holder.bind(item.displayName, item.number, item.photoUri, helper, prefs)
            is SuggestionItem -> {
                holder.bind(item.label, null, null, null, prefs)
                holder.icon.setImageResource(item.iconRes)
            }
        }
        // Position -1 means the row has left the adapter, so the tap is dropped. Otherwise the raw
        // item, which may be null, goes to the fragment.
        holder.onClick({ if (holder.bindingAdapterPosition >= 0) fragment.onItemClicked(items[holder.bindingAdapterPosition]) })
    }
}
