// Stand-in for facebook-core's AppEventStore under the name the code uses (internal to the SDK): a is persistEvents, reached by reflection.
package com.facebook.appevents

object k_2 {
    @JvmStatic
    fun a(accessTokenAppId: AccessTokenAppIdPair, appEvents: C_2) {
        Class.forName("com.facebook.appevents.AppEventStore")
            .getMethod("persistEvents", AccessTokenAppIdPair::class.java, appEvents.state.javaClass)
            .invoke(null, accessTokenAppId, appEvents.state)
    }
}
