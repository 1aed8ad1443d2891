// Stand-in for Firebase Performance's memory gauge collector (not served): readings of the app's used Java heap.
package perf

import perftime.Timer
import java.util.concurrent.ConcurrentLinkedQueue

class GaugeCollector {
    @JvmField
    val readings = ConcurrentLinkedQueue<Reading>()

    fun collectReading(referenceTime: Timer): Reading? {
        val runtime = Runtime.getRuntime()
        return Reading(referenceTime.currentTimestampMicros(), ((runtime.totalMemory() - runtime.freeMemory()) / 1024).toInt())
    }

    class Reading(@JvmField val clientTimeUs: Long, @JvmField val usedAppJavaHeapMemoryKb: Int)
}
