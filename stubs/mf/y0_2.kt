// Stand-in for kotlinx.coroutines' internal JobSupport helpers: the COMPLETING_WAITING_CHILDREN marker and unboxState.
package mf

object y0_2 {
    /** COMPLETING_WAITING_CHILDREN: the job waits for its children before it completes. */
    @JvmField
    val b: Any = Any()

    /** unboxState: the stand-in coroutines keep their states unboxed, so the state comes back as it is. */
    @JvmStatic
    fun a(state: Any?): Any? = state
}
