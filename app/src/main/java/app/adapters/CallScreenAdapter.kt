/*
 * Lists call screen configurations, each with a preview, a relative "last updated" time and a
 * media-type icon. Images load through the injected Glide RequestManager, so they follow that
 * manager's lifecycle. items is a mutable list read on every bind and click, and
 * CallScreenDiffCallback reads it as the old list. A row tap passes the configuration at the
 * holder's current position to onItemClick.
 */
package app.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.circleCrop
import app.utils.setVisible
import com.bumptech.glide.RequestManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.CallerItemBinding
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import java.util.Calendar

class CallScreenAdapter(
    items: List<CallScreenConfig>,
    backgrounds: Backgrounds,
    private val imageLoader: RequestManager,
    private val onItemClick: (CallScreenConfig) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CallerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CallScreenHolder(binding).also { holder ->
            holder.itemView.setOnClickListener {
                items.getOrNull(holder.bindingAdapterPosition)?.let(onItemClick)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CallScreenHolder
        val model = items[holder.bindingAdapterPosition]
        with(holder.binding) {
            profilePic.circleCrop()
            // The time is measured against the clock at bind time, in whole minutes, so an update
            // three minutes old reads as "3 minutes ago". The text stays the same until the row
            // rebinds.
            val date =
                DateUtils.getRelativeTimeSpanString(
                    model.lastUpdatedOn,
                    Calendar.getInstance().timeInMillis, DateUtils.MINUTE_IN_MILLIS
                )
            time.text = date
            val isAudio = model.mediaType == "MEDIA_AUDIO"

            preview.run {
                // Audio has no picture of its own, so a fixed music image takes its place; images
                // and videos load from mediaPath.
                if (isAudio) {
                    imageLoader.load(R.drawable.music_default).centerCrop()
                        .into(this)
                } else {
                    imageLoader.load(model.mediaPath).centerCrop()
                        .into(this)
                }
            }


            with(icon) {
                // Images show no icon. Audio shows a music note, and every other type, video
                // included, shows a camera.
                setVisible(model.mediaType != "MEDIA_IMAGE")
                setImageResource(
                    if (model.mediaType == "MEDIA_AUDIO") R.drawable.ic_baseline_music_note_24 else R.drawable.ic_baseline_videocam_24
                )
            }

        }
    }

    class CallScreenHolder(val binding: CallerItemBinding) : RecyclerView.ViewHolder(binding.root)

}
