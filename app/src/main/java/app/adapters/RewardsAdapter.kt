/*
 * Lists rewards with a title, a description and the number of downloads required. Only the claim
 * button, not the whole row, passes the reward at its position to onItemClick. Items arrive
 * through submitList, and RewardsDiffCallback compares them.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.inflate
import com.zenvovo.phoneapp.data.model.Rewards
import com.zenvovo.phoneapp.databinding.RewardItemBinding

class RewardsAdapter(
    val onItemClick: (Rewards) -> Unit
) : ListAdapter<Rewards, RecyclerView.ViewHolder>(RewardsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RewardItemBinding = parent.inflate(RewardItemBinding::inflate, false)
        return RewardsHolder(binding).also {
            it.binding.claimButton.setOnClickListener { _ ->
                val position = it.bindingAdapterPosition
                // A negative position means the holder has lost its item, so a late tap is dropped
                // instead of calling getItem with -1.
                if (position >= 0) {
                    onItemClick(getItem(position))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RewardsHolder) return
        val item = getItem(position)
        with(holder.binding) {
            title.text = item.title
            description.text = item.description
            // Converted to a String because setText with an Int would be read as a string resource
            // id.
            downloads.text = item.downloadsRequired.toString()
        }
    }

    class RewardsHolder(val binding: RewardItemBinding) : RecyclerView.ViewHolder(binding.root)
}
