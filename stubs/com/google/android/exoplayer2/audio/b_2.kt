// Stand-in for ExoPlayer 2's AudioRendererEventListener under the name the code uses: a_2 is its EventDispatcher (b, the listener).
package com.google.android.exoplayer2.audio

interface b_2 : AudioRendererEventListener {
    class a_2(@JvmField val b: b_2)
}
