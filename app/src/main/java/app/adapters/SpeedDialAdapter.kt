/*
 * Shows SpeedDial entries for ManageSpeedDialActivity through a ListAdapter, and each row click
 * goes to a SpeedDialClickListener built with this adapter and the row's holder. A row is labelled
 * with its series, a dot, and then the entry's name when it has a number, or the speed_dial string
 * when it has none. New lists are diffed by SpeedDialDiffCallback, which matches rows by series
 * and number together.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.SpeedDial
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity

import callbacks.ActivityCallback
import databinding.SpeedDialItemBinding
import listeners.SpeedDialClickListener

/**
 * Adapter for showing list of [SpeedDial] objects in [ManageSpeedDialActivity]
 */
class SpeedDialAdapter(
    activity: ManageSpeedDialActivity,
    onSpeedDialClick: ActivityCallback
) : ListAdapter<SpeedDial, RecyclerView.ViewHolder>(
    SpeedDialDiffCallback()
) {

    /**
     * The activity is kept as a Context only for looking up the speed_dial string while binding.
     */
    val context: Context = activity
    val onSpeedDialClick: (SpeedDial) -> Unit = onSpeedDialClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.speed_dial_item,
            parent,
            false
        )
        val view = SpeedDialItemBinding.bind(rootView)
        // Despite its name, this value is the row's view holder.
        val adapter = SpeedDialViewHolder(view)
        adapter.itemView.setOnClickListener(SpeedDialClickListener(this, adapter, 1))
        return adapter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeedDialViewHolder) {
            // The item is taken at the bind position, and a null entry throws here.
            val item = getItem(position)!!
            // For example, series 3 with a number and the name "Home" gives "3. Home", while
            // series 3 without a number gives "3. " followed by the speed_dial string.
            holder.binding.label.text = StringBuilder().apply {
                append(item.series)
                append(". ")
                append(
                    if (item.hasANumber())
                        item.name
                    else
                        context.getString(R.string.speed_dial)
                )
            }
        }
    }

    class SpeedDialViewHolder(val binding: SpeedDialItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SpeedDialDiffCallback() : DiffUtil.ItemCallback<SpeedDial>() {
        override fun areContentsTheSame(
            oldItem: SpeedDial, newItem: SpeedDial
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Because number is part of identity, changing the number under the same series shows as a
         * removal plus an insertion, not as a change in place.
         */
        override fun areItemsTheSame(
            oldItem: SpeedDial, newItem: SpeedDial
        ): Boolean =
            oldItem.series == newItem.series && oldItem.number == newItem.number
    }
}
