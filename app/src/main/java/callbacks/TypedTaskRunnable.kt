/*
 * Runs one of four deferred tasks chosen by an integer kind: a frame-processor step, sending an
 * app event, a DRM manager call and gauge collection. target and payload are cast per branch.
 * Every kind of 3 or more reaches the gauge branch.
 */
package callbacks

import androidx.media3.effect.DefaultVideoFrameProcessor
import ondevice.EventProcessor
import perf.GaugeCollector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import perftime.Timer

class TypedTaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val processor = target as DefaultVideoFrameProcessor
                val frameInfo = payload as DefaultVideoFrameProcessor.b_2
                processor.g.f(
                    frameInfo.b.z,
                )
            }

            1 -> {
                val applicationId = target as String
                val event = payload as com.facebook.appevents.AppEvent
                // Once EventProcessor is flagged as crashing, events are dropped. Any Throwable
                // from sending goes to the crash shield and does not reach the executor.
                if (!CrashShieldHandler.isObjectCrashing(EventProcessor::class.java)) {
                    try {
                        EventProcessor.sendEvent(
                            applicationId,
                            event,
                        )
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, EventProcessor::class.java)
                    }
                }
            }

            2 -> {
                val entry = target as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val manager = payload as com.google.android.exoplayer2.drm.c_2
                // The entry's window index and media period id are handed to the manager.
                manager.g0(
                    entry.windowIndex,
                    entry.mediaPeriodId,
                )
            }

            else -> {
                val collector = target as GaugeCollector
                val timer = payload as Timer
                val reading = collector.collectReading(timer)
                // A null reading is dropped, so readings only ever gains non-null entries.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
        }
    }
}
