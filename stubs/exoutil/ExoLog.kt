// Stand-in for ExoPlayer 2's Log under the names the merged code uses; it forwards to the real com.google.android.exoplayer2.util.Log.
package exoutil

import com.google.android.exoplayer2.util.Log

object ExoLog {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) = Log.e(tag, message, throwable)

    @JvmStatic
    fun write(tag: String, message: String) = Log.i(tag, message)
}
