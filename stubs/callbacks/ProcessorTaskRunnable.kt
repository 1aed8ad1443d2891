// Stand-in for a media3 lambda (media3 is not served): kind 0 hands an error to the processor's error listener.
package callbacks

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.l_2

class ProcessorTaskRunnable(private val kind: Int, private val processor: l_2, private val e: VideoFrameProcessingException) : Runnable {
    override fun run() = processor.errorListener.a(e)
}
