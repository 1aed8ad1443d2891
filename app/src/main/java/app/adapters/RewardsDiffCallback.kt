/*
 * Rewards count as the same row when their ids match, so a reward whose other fields changed is
 * updated in place rather than replaced.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

import com.zenvovo.phoneapp.data.model.Rewards

class RewardsDiffCallback : DiffUtil.ItemCallback<Rewards>() {
    override fun areContentsTheSame(oldItem: Rewards, newItem: Rewards): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Rewards, newItem: Rewards): Boolean {
        return oldItem.id == newItem.id
    }

}
