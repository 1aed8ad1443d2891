/*
 * Updates the viewer only when scrolling stops, to the first item fully on screen. When no item is
 * fully visible the position is -1 and the old one is kept. The list must use a
 * LinearLayoutManager, or the cast throws.
 */
package viewer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer

/** Keeps the viewer's current position on the image that settles on screen. */
class ViewerScrollListener(private val viewer: FullscreenImageViewer) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position >= 0) viewer.currentPosition = position
    }
}
