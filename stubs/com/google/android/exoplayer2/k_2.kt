// Stand-in for ExoPlayer 2's package-private ExoPlayerImpl: the two fields that its listener events read, and its component listener (b_2).
package com.google.android.exoplayer2

class k_2(
    /** availableCommands */
    @JvmField var N: Player.Commands,
    /** mediaMetadata */
    @JvmField var O: MediaMetadata,
) {
    inner class b_2 {
        @Suppress("PropertyName")
        @JvmField
        val `this$0`: k_2 = this@k_2
    }
}
