// Stand-in for ExoPlayer 2's Player under the obfuscated name the merged code uses; its Listener (c_2) forwards to the real Player.Listener callbacks.
package com.google.android.exoplayer2

interface w_2 {
    interface c_2 : Player.Listener {
        /** onPlaybackParametersChanged */
        fun c(playbackParameters: PlaybackParameters) = onPlaybackParametersChanged(playbackParameters)

        /** onIsLoadingChanged */
        fun f(isLoading: Boolean) = onIsLoadingChanged(isLoading)

        /** onPlayerErrorChanged */
        fun I(error: PlaybackException?) = onPlayerErrorChanged(error)

        /** onTracksChanged */
        fun J(tracks: Tracks) = onTracksChanged(tracks)

        /** onDeviceInfoChanged */
        fun O(deviceInfo: DeviceInfo) = onDeviceInfoChanged(deviceInfo)

        /** onMediaMetadataChanged */
        fun R(mediaMetadata: MediaMetadata) = onMediaMetadataChanged(mediaMetadata)

        /** onPlayerStateChanged, with its two arguments in the merged code's order */
        @Suppress("DEPRECATION")
        fun t(playbackState: Int, playWhenReady: Boolean) = onPlayerStateChanged(playWhenReady, playbackState)

        /** onAvailableCommandsChanged */
        fun L(availableCommands: Player.Commands) = onAvailableCommandsChanged(availableCommands)
    }
}
