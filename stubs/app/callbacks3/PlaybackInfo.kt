// Stand-in for media3's package-private PlaybackInfo (media3 is not served): the fields its listener events read.
package app.callbacks3

class PlaybackInfo(
    @JvmField val playbackState: Int,
    @JvmField val playWhenReady: Boolean,
    @JvmField val trackSelectorResult: TrackSelectorResult,
) {
    class TrackSelectorResult(@JvmField val tracks: Any?)
}
