// Stand-in for Firebase Performance's AppStartTrace (not served): its clock (c), start (d()), experiment trace (e) with the
// pre-draw time (S), and the experiment traces recorded (f).
package com.google.firebase.perf.metrics

import perfmetrics.TraceMetric
import perftime.Timer

class AppStartTrace {
    @JvmField
    var S: Timer? = null

    @JvmField
    var c: (() -> Timer)? = ::Timer

    @JvmField
    val e: TraceMetric.Builder = TraceMetric.newBuilder().setName("_experiment_app_start_ttid")

    private val startCompat = Timer()

    val experimentTraces = ArrayList<TraceMetric>()

    fun d() = startCompat

    fun f(trace: TraceMetric.Builder) {
        experimentTraces.add(trace.build())
    }
}
