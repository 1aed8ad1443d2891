/*
 * Serves several screens from one class, with kind choosing the target for inset handling and
 * target's runtime type doing the rest. For window insets, kind 1 pads the contact detail layout
 * around the system bars. Any other kind gives the insets to the fullscreen image viewer and
 * rebuilds its list. An OK result from the media picker's trim screen becomes a single video
 * selection. invoke forwards media metadata to a player listener.
 */
package app.callbacks2

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer
import com.google.android.exoplayer2.util.ListenerSet
import picker.MediaPickerFragment
import utils.ActivityUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import viewer.ViewerScrollListener

class MultiTargetListener(
    val target: Any,
    val kind: Int,
) : ListenerSet.Event<Any?>,
    OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Any?> {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val impl = insets
        when (kind) {
            1 -> {
                // Padding infoLinear's top by the status-bar inset keeps its content below the
                // bar, while its other paddings are preserved.
                val activity = target as ContactDetailActivity
                // 7 selects the system bar insets
                val systemBars = impl.getInsets(7)
                val infoLinear = activity.binding.infoLinear
                infoLinear.setPadding(
                    infoLinear.paddingLeft,
                    systemBars.top,
                    infoLinear.paddingRight,
                    infoLinear.paddingBottom,
                )
                val scrollView = activity.binding.scrollView
                // The scroll view's bottom padding is a fixed 100 dp extra plus the bottom bar
                // inset, so the last content can scroll clear of the navigation bar. For example,
                // 300 px from dpToPx plus a 48 px inset gives 348 px.
                val extraBottom = ActivityUtils.dpToPx(100, activity)
                val bottom = systemBars.bottom
                scrollView.setPadding(
                    scrollView.paddingLeft,
                    scrollView.paddingTop,
                    scrollView.paddingRight,
                    extraBottom + bottom,
                )
                val changeBackground = activity.binding.changeBackground
                // The changeBackground margin follows the same pattern: 30 dp plus the bottom
                // inset.
                ActivityUtils.updateMargins(changeBackground, null, ActivityUtils.dpToPx(30, activity) + bottom, 55)
                // Returning CONSUMED stops these insets from being dispatched further to child
                // views.
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val viewer = target as FullscreenImageViewer
                val systemBars = impl.getInsets(7)
                // The insets are stored on the viewer before the list is rebuilt, so items laid
                // out by updateList can read them.
                viewer.systemInsets = systemBars
                // A fresh list is built from imageList instead of passing the viewer's own list
                // object to updateList.
                val list = ArrayList<Any?>()
                list.addAll(viewer.imageList)
                viewer.updateList(list, true, true)
                // Each time this branch runs, it adds a new scroll listener to the recycler view.
                val scrollListener = ViewerScrollListener(viewer)
                (viewer.binding.recyclerView as RecyclerView).addOnScrollListener(scrollListener)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val picker = target as MediaPickerFragment
        val activityResult = result as ActivityResult
        // Cancelled results, and results with no data, leave the picker unchanged.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            if (data != null) {
                // The trimmed path extra is parsed as a Uri and turned back into its string form
                // before being stored.
                val path = Uri.parse(data.getStringExtra("trimmed_video_path")).toString()
                // The result is applied as a single video selection. Only the path varies between
                // calls, and all other arguments are fixed.
                MediaPickerFragment.setMedia(picker, "CB_SINGLE", null, "MEDIA_VIDEO", path, false, 18)
            }
        }
    }

    override fun invoke(o: Any) {
        val metadata = target as com.google.android.exoplayer2.MediaMetadata
        (o as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(metadata)
    }

    override fun onRefresh() {
    }
}
