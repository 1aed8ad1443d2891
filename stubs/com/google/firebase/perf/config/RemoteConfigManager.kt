// Stand-in for firebase-perf's RemoteConfigManager (not served): its Remote Config fetch-and-activate success (b) and failure (a) handlers.
package com.google.firebase.perf.config

import android.util.Log

class RemoteConfigManager {
    /** The values Remote Config holds, and those synced into Performance's config by the last successful activate. */
    @JvmField var remoteValues: Map<String, String> = emptyMap()
    @JvmField val values = HashMap<String, String>()
    @JvmField var lastFetchTimestampMs = 0L

    companion object {
        @JvmStatic
        fun a(manager: RemoteConfigManager, e: Exception) {
            Log.w("FirebasePerformance", "Call to Remote Config failed", e)
            manager.lastFetchTimestampMs = 0L
        }

        @JvmStatic
        fun b(manager: RemoteConfigManager, activated: Boolean?) {
            manager.values.putAll(manager.remoteValues)
        }
    }
}
