/*
 * Click listeners for the rows of PhotoAdapter. The photo tap either toggles selection or opens
 * the full-screen viewer at that photo. The two credit taps share CreditClickHandler, which finds
 * the photo's details by its address and passes them on with an action string. Every handler reads
 * the holder's position at tap time and ignores the tap when the holder is unbound.
 */
package handlers

import android.content.Intent
import android.view.View
import app.adapters.PhotoAdapter
import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer
import extensions.isUnsplash

/** A tap on a photo: in selection mode it selects the photo, else the photos open full screen at it. */
class PhotoClickHandler(private val adapter: PhotoAdapter, private val holder: PhotoAdapter.PhotoViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // bindingAdapterPosition is -1 while the row is not bound to the adapter, for example
        // during a removal.
        if (position < 0) return
        if (adapter.selecting) {
            // The checkbox is flipped here, and the adapter's listener is told through a Selected
            // event.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            adapter.clickListener.onEvent(PhotoAdapter.PhotoEvent.Selected(position))
            return
        }
        // The whole list is passed as a new ArrayList along with the tapped index, so the viewer
        // can page through every photo starting at that one.
        adapter.context.startActivity(
            Intent(adapter.context, FullscreenImageViewer::class.java)
                .putExtra("images", ArrayList(adapter.items))
                .putExtra("start_position", position)
        )
    }
}

/** A tap on the credit's author: opens the author's profile ("OPEN_PROFILE"). */
class TitleClickHandler(adapter: PhotoAdapter, holder: PhotoAdapter.PhotoViewHolder) :
    CreditClickHandler(adapter, holder, "OPEN_PROFILE")

/** A tap on the credit's site: opens the site ("OPEN_SITE"). */
class SubtitleClickHandler(adapter: PhotoAdapter, holder: PhotoAdapter.PhotoViewHolder) :
    CreditClickHandler(adapter, holder, "OPEN_SITE")

/** Hands [action] with the photo's Unsplash or Pexels details to the adapter's owner. */
open class CreditClickHandler(
    private val adapter: PhotoAdapter,
    private val holder: PhotoAdapter.PhotoViewHolder,
    private val action: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position < 0) return
        // Any address containing "unsplash.com" is looked up in the Unsplash repository and every
        // other address in the Pexels one. When the lookup returns null, nothing happens.
        val url = adapter.items[position].trim()
        if (url.isUnsplash()) {
            adapter.photoRepository.getPhoto(url)?.let { adapter.onPhotoAction(action, it) }
        } else {
            adapter.pexelsRepository.getPhoto(url)?.let { adapter.onPexelsAction(action, it) }
        }
    }
}
