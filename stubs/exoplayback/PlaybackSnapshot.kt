// Stand-in for ExoPlayer 2's package-private PlaybackInfo: the fields its listener events read, of the real ExoPlayer types.
package exoplayback

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.trackselection.TrackSelectorResult

class PlaybackSnapshot(
    @JvmField val playbackState: Int,
    @JvmField val playWhenReady: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val playbackError: ExoPlaybackException?,
    @JvmField val playbackParameters: PlaybackParameters,
    @JvmField val trackSelectorResult: TrackSelectorResult,
)
