// Stand-in for media3's GlShaderProgram under its obfuscated name (media3 is not served): its ErrorListener (a_2).
package androidx.media3.effect

import androidx.media3.common.VideoFrameProcessingException

interface i_2 {
    fun interface a_2 {
        /** onError */
        fun a(e: VideoFrameProcessingException)
    }
}
