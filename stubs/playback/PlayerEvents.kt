// Stand-ins for media3 listener interfaces (media3 is not served): Player.Listener's state change and VideoFrameProcessor.Listener's error.
package playback

import androidx.media3.common.VideoFrameProcessingException

interface PlayerEvents {
    fun interface Listener {
        /** onPlayerStateChanged */
        fun onStateChanged(playbackState: Int, playWhenReady: Boolean)
    }
}

interface FrameProcessorEvents {
    fun interface Listener {
        fun onError(e: VideoFrameProcessingException)
    }
}
