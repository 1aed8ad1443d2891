// Stand-in for media3's MediaSource under the name the code uses (media3 is not served): its MediaPeriodId (b_2), ExoPlayer 2's id (a).
package androidx.media3.exoplayer.source

import com.google.android.exoplayer2.source.MediaSource

class i_2 {
    class b_2(@JvmField val a: MediaSource.MediaPeriodId)
}
