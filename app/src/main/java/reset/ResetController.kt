/*
 * Runs one repeating callback on the main thread: each tick calls the listener and then posts
 * itself again. Because start first removes any pending tick, at most one tick is ever waiting,
 * and stop ends the cycle.
 */
package reset

import android.os.Handler
import android.os.Looper

/** Tells its [listener] every [periodMillis] while started, so that an animation can start over. */
class ResetController(private val periodMillis: Long, private val listener: ResetListener) {

    fun interface ResetListener {
        fun onDone()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val tick: Runnable = Runnable {
        listener.onDone()
        start()
    }

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, periodMillis)
    }

    fun stop() = handler.removeCallbacks(tick)
}
