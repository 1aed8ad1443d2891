/*
 * Binds managed calls to rows and keeps a selected flag on each item. The hosting ManagedCalls
 * activity owns the action mode, which decides whether a tap selects a row.
 */
package app.managed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.ManagedCall
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls
import utils.AppUtils

/** The managed calls; a long press starts the selection, and in it a tap ticks or unticks a call. */
class ManagedCallsAdapter(val activity: ManagedCalls, var items: List<ManagedCall>) :
    RecyclerView.Adapter<ManagedCallsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val detail: TextView = ViewCompat.requireViewById(view, R.id.detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_managed_call, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val call = items[position]
        holder.name.text = call.name ?: call.number
        // Null parts are dropped, so a call with an action and a time but no profile reads like
        // "Rejected · 09:15 AM".
        holder.detail.text = listOfNotNull(call.action, call.profileName, AppUtils.formatDate(call.time, "hh:mm a")).joinToString(" · ")
        holder.itemView.setBackgroundColor(if (call.selected) 0x331E88E5 else Color.TRANSPARENT)
        // Returning true consumes the long press, so no click follows it; the first long press
        // starts selection and ticks its own row.
        holder.itemView.setOnLongClickListener {
            if (activity.actionMode == null) activity.startSelection()
            toggle(holder)
            true
        }
        holder.itemView.setOnClickListener { if (activity.actionMode != null) toggle(holder) }
    }

    private fun toggle(holder: Holder) {
        // The position is read at click time because the row may have moved since binding;
        // NO_POSITION means it is no longer in the adapter's data.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The flag lives on the item, so it survives rebinding and recycling.
        items[position].selected = !items[position].selected
        notifyItemChanged(position)
    }
}
