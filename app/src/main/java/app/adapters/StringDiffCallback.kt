package app.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Treats every pair of strings as different.
 */
class StringDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * No pair is ever the same, so every submitted list replaces all rows and no change animations
     * are played.
     */
    override fun areContentsTheSame(oldItem: String, newItem: String) = false

    override fun areItemsTheSame(oldItem: String, newItem: String) = false
}
