// Stand-in for ExoPlayer 2's DrmSessionEventListener under the name the code uses: g0, one of its (window, period) events.
package com.google.android.exoplayer2.drm

import com.google.android.exoplayer2.source.MediaSource

interface c_2 : DrmSessionEventListener {
    fun g0(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?)
}
