// Stand-in for media3's DefaultVideoFrameProcessor under the name the code uses (media3 is not served): its listener (j).
package androidx.media3.effect

import androidx.media3.common.VideoFrameProcessingException

class g(@JvmField val j: Listener) {
    /** VideoFrameProcessor.Listener */
    interface Listener {
        /** onError */
        fun a(e: VideoFrameProcessingException)

        /** onOutputSizeChanged */
        fun b(width: Int, height: Int)
    }
}
