// Stand-in for Firebase Performance's TraceMetric message (not served): a named trace, its start and duration in µs, its subtraces.
package perfmetrics

data class TraceMetric(val name: String?, val clientStartTimeUs: Long, val durationUs: Long, val subtraces: List<TraceMetric>) {
    class Builder {
        private var metric = TraceMetric(null, 0, 0, emptyList())

        fun setName(name: String) = apply { metric = metric.copy(name = name) }

        fun setClientStartTimeUs(us: Long) = apply { metric = metric.copy(clientStartTimeUs = us) }

        fun setDurationUs(us: Long) = apply { metric = metric.copy(durationUs = us) }

        fun addSubtraces(subtrace: TraceMetric) = apply { metric = metric.copy(subtraces = metric.subtraces + subtrace) }

        fun build() = metric
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
