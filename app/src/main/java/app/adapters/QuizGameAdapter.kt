/*
 * Shows quiz and game entries as image tiles that Glide loads from each item's image field. A tile
 * tap looks up the item at the holder's current adapter position and passes it to onItemClick.
 * ListAdapter, using QuizGameDiffCallback, decides which tiles rebind when a new list is
 * submitted.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.inflate
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.data.model.QuizGame
import com.zenvovo.phoneapp.databinding.QuizGameItemBinding
import com.zenvovo.phoneapp.ui.activities.games.QuizAndGamesActivity

class QuizGameAdapter(
    context: QuizAndGamesActivity,
    private val onItemClick: (QuizGame) -> Unit
) : ListAdapter<QuizGame, RecyclerView.ViewHolder>(QuizGameDiffCallback()) {

    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: QuizGameItemBinding = parent.inflate(QuizGameItemBinding::inflate, false)
        return QuizGameHolder(binding).also {
            it.itemView.setOnClickListener { _ ->
                val position = it.bindingAdapterPosition
                // A negative value is NO_POSITION, meaning the holder is no longer bound to an
                // item, so the tap is ignored.
                if (position >= 0) {
                    onItemClick(getItem(position))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is QuizGameHolder) return
        val item = getItem(position)
        with(holder.binding) {
            // Glide is tied to the activity that was passed in, so its loads stop when that
            // activity is destroyed.
            Glide.with(context).load(item.image).into(image)
        }
    }

    class QuizGameHolder(val binding: QuizGameItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
