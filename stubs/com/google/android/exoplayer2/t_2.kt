// Stand-in for ExoPlayer 2's package-private MediaSourceList: its analytics collector (h), which forwards to the real AnalyticsCollector, and its forwarding event listener (a_2).
package com.google.android.exoplayer2

import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource

class t_2(collector: AnalyticsCollector) {
    @JvmField
    val h = Collector(collector)

    class Collector(private val collector: AnalyticsCollector) {
        /** onLoadStarted */
        fun h0(windowIndex: Int, id: MediaSource.MediaPeriodId?, info: LoadEventInfo, data: MediaLoadData) =
            collector.onLoadStarted(windowIndex, id, info, data)
    }

    inner class a_2 {
        @Suppress("PropertyName")
        @JvmField
        val `this$0`: t_2 = this@t_2
    }
}
