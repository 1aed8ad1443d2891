// Stand-in for media3's MediaPeriodQueue (media3 is not served): its analytics collector, which passes the queue to ExoPlayer 2's.
package app.callbacks3

import androidx.media3.exoplayer.source.i_2
import com.google.android.exoplayer2.analytics.AnalyticsCollector

class PeriodQueue(collector: AnalyticsCollector) {
    @JvmField
    val analyticsCollector = Collector(collector)

    class Collector(private val collector: AnalyticsCollector) {
        fun updateQueueInfo(queue: List<*>, readingPeriodId: i_2.b_2?) =
            collector.updateMediaPeriodQueueInfo(queue.map { (it as i_2.b_2).a }, readingPeriodId?.a)
    }
}
