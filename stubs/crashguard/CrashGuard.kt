// Stand-in for facebook-core's CrashShieldHandler under the names the merged code uses; it forwards to the real handler.
package crashguard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashGuard {
    @JvmStatic
    fun isCrashing(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    @JvmStatic
    fun handle(owner: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, owner)
}
