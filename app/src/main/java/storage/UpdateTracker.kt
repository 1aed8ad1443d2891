/*
 * Keeps one process-wide timestamp, which stays zero until markUpdated first sets it to the
 * current time.
 */
package storage

/** Remembers when the recently used call screens last changed. */
object UpdateTracker {
    var lastUpdated = 0L
        private set

    fun markUpdated() {
        lastUpdated = System.currentTimeMillis()
    }
}
