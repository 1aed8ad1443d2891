/*
 * Runs one of three deferred jobs chosen by kind, with p and p2 holding that job's inputs. Kind 0
 * delivers a player message on the current thread and always marks it processed. Kind 1 runs a
 * runnable and settles a future completer with its outcome. Any other kind launches a category
 * load on the fragment's lifecycle scope.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlaybackException
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import com.google.android.exoplayer2.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.launch

class DeferredTaskRunnable(
    val kind: Int,
    val p: Any,
    val p2: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val message = p2 as com.google.android.exoplayer2.PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // markAsProcessed(true) runs even when delivery throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // Wrapping the error in an unchecked exception lets it leave run(), which
                    // cannot declare checked exceptions.
                    throw RuntimeException(e)
                }
            }

            1 -> {
                val runnable = p as Runnable
                val completer = p2 as CallbackToFutureAdapter.Completer<Any?>
                try {
                    runnable.run()
                    // The completer's future resolves with null on success. Any Exception from the
                    // runnable fails the future instead of propagating to the executing thread.
                    completer.set(null)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            else -> {
                val fragment = p as GroupDetailFragment
                val catName = p2 as String
                // Using lifecycleScope cancels the load if the fragment's lifecycle is destroyed
                // before it finishes.
                fragment.lifecycleScope.launch {
                    fragment.loadCategory(catName)
                }
            }
        }
    }
}
