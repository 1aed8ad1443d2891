// Stand-in for Firebase Performance's TraceMetric under the name the code uses (not served): a named span with its subtraces
// and perf sessions; d0() gives its builder.
package fa

data class m_2(
    var name: String = "",
    var clientStartTimeUs: Long = 0,
    var durationUs: Long = 0,
    var subtraces: List<m_2> = emptyList(),
    var perfSessions: List<String> = emptyList(),
) {
    class Builder {
        /** the metric being built */
        @JvmField var b = m_2()

        /** copyOnWrite: a metric built before is left as it was */
        fun p() {
            // Copies the metric on every setter call, while protobuf's copyOnWrite copies only
            // after build() has handed the message out.
            b = b.copy()
        }

        /** setName */
        fun w(name: String) = apply { p(); b.name = name }

        /** setClientStartTimeUs */
        fun u(us: Long) = apply { p(); b.clientStartTimeUs = us }

        /** setDurationUs */
        fun v(us: Long) = apply { p(); b.durationUs = us }

        /** build */
        fun n() = b
    }

    companion object {
        /** newBuilder */
        @JvmStatic
        fun d0() = Builder()

        /** addAllSubtraces */
        @JvmStatic
        fun N(metric: m_2, subtraces: Iterable<m_2>) {
            metric.subtraces += subtraces
        }

        /** addPerfSessions */
        @JvmStatic
        fun P(metric: m_2, session: String) {
            metric.perfSessions += session
        }
    }
}
