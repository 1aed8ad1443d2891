// Stand-in for media3's DrmSessionEventListener (media3 is not served), under the name the code uses; a_2 forwards its events to ExoPlayer 2's.
package androidx.media3.exoplayer.drm

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaSource

class b_2 {
    /** A listener of one window and period; e reports a DRM session manager error. */
    class a_2(private val listener: DrmSessionEventListener, private val windowIndex: Int, private val periodId: MediaSource.MediaPeriodId?) {
        fun e(error: Exception) = listener.onDrmSessionManagerError(windowIndex, periodId, error)
    }
}
