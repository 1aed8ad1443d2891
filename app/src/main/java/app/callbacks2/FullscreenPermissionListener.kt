/*
 * Relays two callback kinds to one stored object fixed at construction. Activity results pick a
 * branch by flags, and the ListenerSet event reports the snapshot's tracks to each player
 * listener.
 */
package app.callbacks2

import exoplayback.PlaybackSnapshot
import android.net.Uri

import androidx.activity.result.ActivityResultCallback

import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer
import com.karumi.dexter.Dexter
import com.google.android.exoplayer2.util.ListenerSet
import picker.MediaPickerFragment

class FullscreenPermissionListener(
    @JvmField val previousInsets: Any?,
    @JvmField val flags: Int
) : ListenerSet.Event<Any?>,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Flag 1 runs a READ_CONTACTS check whose listener receives the Uri even when null; any
        // other flag passes only a non-null Uri to the picker fragment.
        when (flags) {
            1 -> {
                val viewer = previousInsets as FullscreenImageViewer
                val uri = result as Uri?
                Dexter.withContext(viewer).withPermission("android.permission.READ_CONTACTS")
                    .withListener(FullscreenImageViewer.ContactsPermissionListener(uri, viewer))
                    .onSameThread().check()
            }
            else -> {
                val fragment = previousInsets as MediaPickerFragment
                val uri = result as Uri?
                if (uri != null) {
                    fragment.onImagePicked(uri)
                }
            }
        }
    }

    override fun invoke(listener: Any) {
        // Reads the tracks from the snapshot's track selector result once for each listener the
        // set dispatches to.
        val playbackSnapshot = previousInsets as PlaybackSnapshot
        (listener as com.google.android.exoplayer2.Player.Listener).onTracksChanged(playbackSnapshot.trackSelectorResult.tracks)
    }

}
