// Stand-in for media3's VideoFrameProcessingException (media3 is not served): an error of video frame processing.
package androidx.media3.common

class VideoFrameProcessingException(message: String?, cause: Throwable?) : Exception(message, cause) {
    companion object {
        /** from(e): the exception itself when it is one already, else wrapped. */
        @JvmStatic
        fun a(e: Exception): VideoFrameProcessingException = e as? VideoFrameProcessingException ?: VideoFrameProcessingException(e.message, e)
    }
}
