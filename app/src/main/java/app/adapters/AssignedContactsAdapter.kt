/*
 * Lists contacts that have a call screen assigned, plus an "add contact" entry that is recognised
 * by its db_id. Each contact row shows the contact's photo and name through the ContactBatch
 * loader, a preview image, and an icon chosen from the assignment type and the media type. A click
 * on either kind of row passes the item at that position to onItemClick.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import contacts.ContactBatch
import app.utils.ContactUtils
import app.utils.tint
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.databinding.AddContactItemBinding
import com.zenvovo.phoneapp.databinding.CallerItemBinding

class AssignedContactsAdapter(
    private val context: Context,
    private val imageLoader: ContactBatch,
    val onItemClick: (AssignedContacts) -> Unit
) :
    ListAdapter<AssignedContacts, RecyclerView.ViewHolder>(AssignedContactsDiffCallback()) {

    /**
     * Supplies the fallback preview, used when an item has no preview image and for assignment
     * types other than single and category.
     */
    private var defaultConfig = AppConfig.defaultCallScreenConfig()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The add row gets a plain holder, and onBindViewHolder returns early for it, so it stays
        // exactly as inflated.
        if (viewType == VIEW_TYPE_ADD_CONTACT) {
            val binding = AddContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddContactHolder(binding.root).also { addHolder ->
                binding.root.setOnClickListener {
                    val position = addHolder.bindingAdapterPosition
                    if (position >= 0) {
                        onItemClick(getItem(position))
                    }
                }
            }
        }
        val binding = CallerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactHolder(binding).also { holder ->
            holder.itemView.setOnClickListener { view ->
                if (holder.bindingAdapterPosition >= 0) onItemClick(
                    getItem(holder.bindingAdapterPosition)
                )
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ContactHolder) return
        val item = getItem(position)
        // The photo URI comes from the contact id, and the contact name is passed to the loader
        // along with it.
        val uri = ContactUtils.photoUri(item.contact_id)

        with(holder.binding) {
            imageLoader.loadImage(uri, profilePic, item.contact_name)
            name.text = item.contact_name
            val previewImage = item.previewImage
            // An empty previewImage falls back to the default, so "" loads
            // defaultConfig.previewImage.
            val path = previewImage.ifEmpty { defaultConfig.previewImage }
            preview.run {
                Glide.with(context).load(path).centerCrop()
                    .into(this)
                // For a single assignment, an image gets the picture icon, a video gets the
                // camera, and any other media type, audio included, gets the music icon.
                if (item.type == "CB_SINGLE") {
                    icon.setImageResource(
                        when (item.mediaType) {
                            "MEDIA_IMAGE" -> R.drawable.ic_picture_call

                            "MEDIA_VIDEO" -> R.drawable.ic_baseline_videocam_24

                            else -> R.drawable.music_icon
                        }
                    )
                } else if (item.type == "CB_CATEGORY") {
                    icon.setImageResource(R.drawable.ic_categories_tab)
                } else {
                    // Any other assignment shows the default call screen preview
                    icon.setImageResource(R.drawable.ic_baseline_photo_24)
                    // This second load replaces the preview started above with the default image.
                    Glide.with(context).load(defaultConfig.previewImage).centerCrop()
                        .into(preview)
                }
                // The tint applies to whichever icon was chosen above.
                icon.tint()
            }
        }
    }

    class ContactHolder(val binding: CallerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        // The "add contact" entry uses its own layout
        return if (getItem(position).db_id == "ASSIGNED_ADD") VIEW_TYPE_ADD_CONTACT else VIEW_TYPE_CONTACT
    }

    class AddContactHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The two values only need to differ: getItemViewType returns one of them and
         * onCreateViewHolder checks for the add value.
         */
        const val VIEW_TYPE_ADD_CONTACT = 483824272
        const val VIEW_TYPE_CONTACT = 702009566
    }
}
