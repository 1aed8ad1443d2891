// Stand-in for Firebase Performance's AppStartTrace (not served): the app start's timers, its perf session (U), its
// transport (b), which keeps the metrics logged; its clock (c), start (d()), experiment trace (e) with the pre-draw
// time (S), and the experiment traces recorded (f).
package com.google.firebase.perf.metrics

import fa.d_2
import fa.m_2
import perfmetrics.TraceMetric
import java.util.UUID

class AppStartTrace(
    private val start: Timer = Timer(), @JvmField val x: Timer = Timer(), @JvmField val y: Timer? = null, @JvmField val H: Timer = Timer(),
) {
    @JvmField val U = Session()

    @JvmField val b = Transport()

    @JvmField var S: perftime.Timer? = null

    @JvmField var c: (() -> perftime.Timer)? = { perftime.Timer() }

    @JvmField val e: TraceMetric.Builder = TraceMetric.newBuilder().setName("_experiment_app_start_ttid")

    private val startCompat = perftime.Timer()

    val experimentTraces = ArrayList<TraceMetric>()

    /** getStartTimer */
    fun c() = start

    fun d() = startCompat

    fun f(trace: TraceMetric.Builder) {
        experimentTraces.add(trace.build())
    }

    /** A moment (a: wall-clock µs); c(end) is the µs from it to [end]. */
    class Timer(@JvmField val a: Long = System.currentTimeMillis() * 1000) {
        /**
         * Measured on the wall clock in whole milliseconds, so results are multiples of 1000 µs;
         * Performance's Timer measures spans on the monotonic clock.
         */
        fun c(end: Timer) = end.a - a
    }

    class Session(val sessionId: String = UUID.randomUUID().toString()) {
        /** build */
        fun b() = sessionId
    }

    class Transport {
        val logged = ArrayList<Pair<m_2, d_2>>()

        /** log */
        fun c(metric: m_2, state: d_2) {
            synchronized(logged) { logged.add(metric to state) }
        }
    }
}
