// Stand-in for kotlinx.coroutines' internal ScopeCoroutine; its completion forwards to a real CompletableDeferred.
package rf

import kotlinx.coroutines.CompletableDeferred
import mf.w_2

open class v_2(@JvmField val deferred: CompletableDeferred<Any?> = CompletableDeferred()) {
    /** makeCompletingOnce: completes with the value, or fails with a w_2's throwable; returns the final state. */
    fun N(proposedUpdate: Any?): Any? {
        val completed = if (proposedUpdate is w_2) deferred.completeExceptionally(proposedUpdate.a)
        else deferred.complete(proposedUpdate)
        check(completed) { "Job $this is already complete or completing, but is being completed with $proposedUpdate" }
        // Never returns COMPLETING_WAITING_CHILDREN (y0_2.b), which kotlinx.coroutines returns
        // while child jobs still run.
        return proposedUpdate
    }
}
