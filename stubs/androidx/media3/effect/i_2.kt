// Stand-in for media3's GlShaderProgram under the name the code uses (media3 is not served): its ErrorListener (a_2).
package androidx.media3.effect

import androidx.media3.common.VideoFrameProcessingException

interface i_2 {
    fun interface a_2 {
        /** onError */
        fun a(e: VideoFrameProcessingException)
    }
}
