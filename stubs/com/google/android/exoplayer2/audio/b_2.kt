// Stand-in for ExoPlayer 2's AudioRendererEventListener under its obfuscated name: g, n and r forward to the real callbacks; a_2 is its EventDispatcher (b, the listener).
package com.google.android.exoplayer2.audio

import com.google.android.exoplayer2.decoder.DecoderCounters

interface b_2 : AudioRendererEventListener {
    /** onAudioDisabled */
    fun g(counters: DecoderCounters) = onAudioDisabled(counters)

    /** onAudioDecoderReleased */
    fun n(decoderName: String) = onAudioDecoderReleased(decoderName)

    /** onAudioSinkError */
    fun r(error: Exception?) = onAudioSinkError(error!!)

    class a_2(@JvmField val b: b_2)
}
