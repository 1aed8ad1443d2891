// Stand-in for Firebase Performance's Timer (not served): a wall-clock start in µs, and durations on the monotonic clock.
package perftime

class Timer {
    @JvmField
    val timestampUs = System.currentTimeMillis() * 1000
    private val highResUs = System.nanoTime() / 1000

    fun getDurationMicros(end: Timer?) = end!!.highResUs - highResUs

    fun currentTimestampMicros() = timestampUs + getDurationMicros(Timer())
}
