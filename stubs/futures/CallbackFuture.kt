// Stand-in for androidx.concurrent's CallbackToFutureAdapter (served, but not on the class path) under the names the merged
// code uses: the future, completed through its Completer (CompleterImpl, whose this$0 is the future).
package futures

import java.util.concurrent.CompletableFuture

class CallbackFuture : CompletableFuture<Any?>() {
    fun set(value: Any?) = complete(value)

    fun setException(e: Throwable) = completeExceptionally(e)

    open class Completer

    inner class CompleterImpl : Completer() {
        @Suppress("PropertyName")
        @JvmField
        val `this$0`: CallbackFuture = this@CallbackFuture
    }
}
