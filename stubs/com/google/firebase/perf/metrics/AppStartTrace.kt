// Stand-in for Firebase Performance's AppStartTrace (not served): the app start's timers, its perf session (U) and its
// transport (b), which keeps the metrics logged.
package com.google.firebase.perf.metrics

import fa.d_2
import fa.m_2
import java.util.UUID

class AppStartTrace(private val start: Timer, @JvmField val x: Timer, @JvmField val y: Timer?, @JvmField val H: Timer) {
    @JvmField val U = Session()

    @JvmField val b = Transport()

    /** getStartTimer */
    fun c() = start

    /** A moment (a: wall-clock µs); c(end) is the µs from it to [end]. */
    class Timer(@JvmField val a: Long = System.currentTimeMillis() * 1000) {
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
