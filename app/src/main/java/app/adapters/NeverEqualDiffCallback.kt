/*
 * With both checks false, each new list makes DiffUtil remove and reinsert every RewardItem, so
 * every row is bound again.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil

import items.RewardItem

/**
 * Treats every pair of items as different.
 */
class NeverEqualDiffCallback : DiffUtil.ItemCallback<RewardItem>() {
    override fun areContentsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
        return false
    }

    override fun areItemsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
        return false
    }
}
