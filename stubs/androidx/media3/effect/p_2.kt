// Stand-in for a media3 effect class (media3 is not served): its error listener (a_2).
package androidx.media3.effect

import androidx.media3.common.VideoFrameProcessingException

interface p_2 {
    fun interface a_2 {
        /** onError */
        fun a(e: VideoFrameProcessingException)
    }
}
