/*
 * Shows a list of photo URL strings, loading each with Glide as a center-cropped image with
 * rounded corners. Unsplash and Pexels rows also show attribution text built from details in
 * PhotoRepository or PexelsRepository. The selecting flag and checkedItems drive a selection mode
 * whose checkbox state is restored from checkedItems on each bind. Click, long-click and check
 * listeners are attached once per holder and receive this adapter and the holder.
 */
package app.adapters

import android.content.Context
import android.text.Html
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenvovo.phoneapp.R
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import extensions.hasOverlay
import app.utils.hide
import extensions.isPexels
import extensions.isUnsplash
import app.utils.setVisible
import app.utils.show
import extensions.toImageUrl
import handlers.PhotoClickHandler
import handlers.SubtitleClickHandler
import handlers.TitleClickHandler
import models.PexelsPhotoDetail
import repository.PexelsRepository
import repository.PhotoRepository

class PhotoAdapter(
    val context: Context,
    items : ArrayList<String>,
    val clickListener: ItemClickListener,
    val onPhotoAction: (String, UnsplashPhoto) -> Unit,
    val onPexelsAction: (String, PexelsPhotoDetail) -> Unit,
    val photoRepository: PhotoRepository,
    val pexelsRepository: PexelsRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every bind to show or hide the checkbox container, so changing it affects only rows
     * bound afterward.
     */
    var selecting = false
    /**
     * Checked state keyed by position; positions with no entry read as unchecked.
     */
    val checkedItems = SparseBooleanArray()
    /**
     * PhotoDiffCallback reads this as the old list, so a diff must be computed before a new list
     * is assigned here.
     */
    var items = items

    sealed class PhotoEvent {
        class Selected(val position: Int) : PhotoEvent()
        class Deselected(val position: Int) : PhotoEvent()
    }
    /**
     * A fun interface, so callers can pass a lambda as the listener.
     */
    fun interface ItemClickListener {
        fun onEvent(event: PhotoEvent)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Listeners are attached once per holder rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        val holder = PhotoViewHolder(view)
        holder.photoImage.setOnClickListener(PhotoClickHandler(this, holder))
        holder.photoImage.setOnLongClickListener(CheckableLongClickListener(this, holder))
        holder.checkBox.setOnCheckedChangeListener(CheckableCheckListener(this, holder))
        holder.titleText.setOnClickListener(TitleClickHandler(this, holder))
        holder.subtitleText.setOnClickListener(SubtitleClickHandler(this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast succeeds because onCreateViewHolder only ever creates PhotoViewHolder
        // instances.
        holder as PhotoViewHolder
        val item = items[holder.adapterPosition]
        // Surrounding whitespace is trimmed before the string is converted to an image URL.
        val url = item.trim().toImageUrl()
        holder.container.setVisible(selecting)
        // For example, with no entry stored for position 3, its checkbox is bound unchecked.
        holder.checkBox.isChecked = checkedItems.get(position, false)

        // The transformations run in the listed order, so the corners are rounded on the
        // already-cropped image, with the radius taken from an integer resource.
        val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(context.resources.getInteger(R.integer.rounded_corner_dimens)))

        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(holder.photoImage)

        val titleText = holder.titleText
        val subtitleText = holder.subtitleText
        val infoLayout = holder.infoLayout

        // The branches are tested in order, so a URL that matches the Unsplash check never reaches
        // the Pexels branch.
        when {
            url.isUnsplash() -> {
                // A null result means the repository has no details for this URL, so the
                // attribution block is hidden.
                val photo = photoRepository.getPhoto(url)
                if (photo != null) {
                    infoLayout.setVisible(url.isUnsplash())

                    // The photographer's name is formatted into the string resource, and the
                    // result is parsed as HTML.
                    titleText.text = Html.fromHtml(context.getString(R.string.photo_info_from, photo.user.name))
                    subtitleText.text = Html.fromHtml(context.getString(R.string.unsplash_copyright))
                } else {
                    infoLayout.hide()
                }
            }

            url.isPexels() -> {
                val photo = pexelsRepository.getPhoto(url)
                if (photo != null) {
                    // Each view is shown explicitly because a recycled holder may have had it
                    // hidden by an earlier row.
                    titleText.show()
                    infoLayout.show()
                    subtitleText.show()

                    subtitleText.text = Html.fromHtml(context.getString(R.string.pexels_copyright))
                    titleText.text = Html.fromHtml(context.getString(R.string.photo_info_from, photo.user?.name))
                } else {
                    titleText.hide()
                    infoLayout.show()
                    subtitleText.show()

                    subtitleText.text = Html.fromHtml(context.getString(R.string.pexels_copyright))
                }
            }

            else -> infoLayout.hide()
        }

        val hasOverlay = url.hasOverlay()
        holder.overlayImage.setVisible(hasOverlay)
    }

    /**
     * Looks up each child view once when the holder is created, so binding never searches the
     * layout again.
     */
    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val overlayImage: ImageView = view.findViewById(R.id.item_overlay)
        val photoImage: ImageView = view.findViewById(R.id.item_image)
        val container: RelativeLayout = view.findViewById(R.id.container)
        val infoLayout: LinearLayout = view.findViewById(R.id.info_layout)
        val titleText: TextView = view.findViewById(R.id.photo_text)
        val subtitleText: TextView = view.findViewById(R.id.photo_subtitle_text)
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
    }
}
