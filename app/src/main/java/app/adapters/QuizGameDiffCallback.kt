/*
 * Games count as the same row when their image values are equal; equals then decides whether that
 * row rebinds.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.data.model.QuizGame

/** Games are matched by their image. */
class QuizGameDiffCallback : DiffUtil.ItemCallback<QuizGame>() {
    override fun areItemsTheSame(oldItem: QuizGame, newItem: QuizGame) = oldItem.image == newItem.image

    override fun areContentsTheSame(oldItem: QuizGame, newItem: QuizGame) = oldItem == newItem
}
