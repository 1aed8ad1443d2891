// Stand-in for ExoPlayer 2's DrmSessionEventListener under its obfuscated name: g0, one of its (window, period) events, and
// its EventDispatcher (a_2), whose window (a) and period (b) are the real one's and whose a() forwards to it.
package com.google.android.exoplayer2.drm

import com.google.android.exoplayer2.source.MediaSource

interface c_2 : DrmSessionEventListener {
    fun g0(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?)

    class a_2(private val dispatcher: DrmSessionEventListener.EventDispatcher) {
        @JvmField
        val a = dispatcher.windowIndex

        @JvmField
        val b = dispatcher.mediaPeriodId

        /** drmKeysLoaded */
        fun a() = dispatcher.drmKeysLoaded()
    }
}
