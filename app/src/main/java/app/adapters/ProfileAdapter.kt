/*
 * Loads video previews with Glide into a grid and keeps the picked videos in selected, a list
 * apart from images. The check adds or removes a video and reports Select; once maxVideos are
 * picked, it unticks itself and reports MaxReached instead. The tile, credit and Pexels mark pass
 * their taps to listener classes built with the adapter and the holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.databinding.ItemPexelsVideoBinding
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import models.PexelsPhotoDetail

/**
 * The Pexels video grid of [PexelVideoPicker]: a preview and its credit per video, with a check to
 * pick up to [maxVideos] of them. A tap on a tile opens it full screen; the credit and the Pexels
 * mark go to [onAction] ("OPEN_PROFILE", "OPEN_PEXELS").
 */
class ProfileAdapter(
    private val picker: PexelVideoPicker,
    private val maxVideos: Int,
    images: MutableList<PexelsPhotoDetail>,
    val onAction: (Any?, Any?) -> Unit,
    val eventListener: Listener,
) : RecyclerView.Adapter<ProfileAdapter.ProfileItemHolder>() {

    /**
     * The constructor and the setter both store a copy, so later edits to the caller's list do not
     * reach the adapter. The setter does not notify the view by itself.
     */
    var images: MutableList<PexelsPhotoDetail> = images.toMutableList()
        set(value) {
            field = value.toMutableList()
        }

    val items: List<PexelsPhotoDetail> get() = images

    /**
     * Membership is tested with equals, and entries survive a change of images, so a picked video
     * stays picked if an equal one is in the new list.
     */
    val selected = mutableListOf<PexelsPhotoDetail>()

    interface Listener {
        fun onEvent(clicked: ProfileEvent)
    }

    sealed class ProfileEvent {
        object Select : ProfileEvent()
        object MaxReached : ProfileEvent()
        class ProfileAction(val index: Int) : ProfileEvent()
    }

    class ProfileItemHolder(val binding: ItemPexelsVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileItemHolder {
        val holder = ProfileItemHolder(ItemPexelsVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.image.setOnClickListener(ActionClickListener(this, holder))
        holder.binding.credit.setOnClickListener(OpenProfileClickListener(this, holder))
        holder.binding.pexels.setOnClickListener(OpenPexelsClickListener(this, holder))
        holder.binding.check.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position < 0) return@setOnClickListener
            val video = images[position]
            // Tapping a picked video removes it. With maxVideos already picked, the box is
            // unticked and nothing is added: with maxVideos 3 and three picked, tapping a fourth
            // only reports MaxReached.
            when {
                video in selected -> selected.remove(video)
                selected.size >= maxVideos -> {
                    holder.binding.check.isChecked = false
                    return@setOnClickListener eventListener.onEvent(ProfileEvent.MaxReached)
                }
                else -> selected.add(video)
            }
            eventListener.onEvent(ProfileEvent.Select)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ProfileItemHolder, position: Int) {
        val video = images[position]
        Glide.with(picker).load(video.image).centerCrop().into(holder.binding.image)
        holder.binding.credit.text = video.user?.name
        // Recycled holders carry the previous row's tick, so the tick is reset from selected on
        // every bind.
        holder.binding.check.isChecked = video in selected
    }
}

/** Compares the adapter's videos with [newList] by id; it must run before the adapter's list is replaced. */
class ProfileDiffCallback(private val adapter: ProfileAdapter, private val newList: List<PexelsPhotoDetail>) : DiffUtil.Callback() {
    /**
     * The old list is read live from the adapter, so images must still hold it while DiffUtil
     * runs.
     */
    override fun getOldListSize() = adapter.images.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.images[oldItemPosition].id == newList[newItemPosition].id
    /**
     * Contents compare by identity, so a row whose object was replaced counts as changed even when
     * its fields are equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.images[oldItemPosition] === newList[newItemPosition]
}
