/*
 * Shows recent calls in shared row holders. The title is the name, or the number when there is no
 * name, with the count in brackets when it is above one. The subtitle joins the call kind and a
 * relative time such as 5 minutes ago. The list changes only through setItems, which redraws every
 * row. Each click looks its call up again by the holder's current position, so a moved row reports
 * its current call and a removed row reports nothing.
 */
package recent

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.views.RowHolder
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R

/** The recent calls: the name or number, then the kind of call and when; [onOpen] is a tap on the picture. */
class RecentsAdapter(
    private val context: Context,
    private val onClick: (RecentModel) -> Unit,
    private val onLongClick: (RecentModel) -> Unit,
    private val onOpen: (RecentModel) -> Unit,
) : RecyclerView.Adapter<RowHolder>() {

    private val prefs = (context.applicationContext as AppClass).joltPreference

    var items: List<RecentModel> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(calls: List<RecentModel>) {
        items = calls
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val call = items[position]
        // Call type 1 takes the first name in the array and type 3 the third; a type with no entry
        // gives an empty kind.
        val kind = context.resources.getStringArray(R.array.detail_call_types).getOrElse(call.type - 1) { "" }
        val `when` = DateUtils.getRelativeTimeSpanString(call.date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        holder.bind((call.name ?: call.number) + if (call.count > 1) " (${call.count})" else "", kind + ", " + `when`, null, null, prefs)
        holder.onClick(
            { items.getOrNull(holder.bindingAdapterPosition)?.let(onClick) },
            { items.getOrNull(holder.bindingAdapterPosition)?.let(onLongClick); true },
        )
        holder.icon.setOnClickListener { items.getOrNull(holder.bindingAdapterPosition)?.let(onOpen) }
    }
}
