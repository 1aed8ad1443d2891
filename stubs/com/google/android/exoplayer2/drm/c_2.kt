// Stand-in for ExoPlayer 2's DrmSessionEventListener under its obfuscated name: its EventDispatcher (a_2) forwards to the real one.
package com.google.android.exoplayer2.drm

interface c_2 {
    class a_2(private val dispatcher: DrmSessionEventListener.EventDispatcher) {
        /** drmKeysLoaded */
        fun a() = dispatcher.drmKeysLoaded()
    }
}
