// Stand-in for facebook-core's AppEventQueue under the name the code uses (internal to the SDK): d is flushAndWait, reached by reflection.
package com.facebook.appevents

object j_2 {
    @JvmStatic
    fun d(reason: u_2) {
        val flushReason = Class.forName("com.facebook.appevents.FlushReason")
        Class.forName("com.facebook.appevents.AppEventQueue").getMethod("flushAndWait", flushReason)
            .invoke(null, flushReason.enumConstants!![reason.ordinal])
    }
}
