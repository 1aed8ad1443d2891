// Stand-in for kotlinx.coroutines' internal CompletedExceptionally: the state of a coroutine that failed with a.
package mf

open class w_2(@JvmField val handled: Boolean, @JvmField val a: Throwable)
