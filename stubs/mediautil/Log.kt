// Stand-in for media3's Log (media3 is not served); it forwards to android.util.Log.
package mediautil

object Log {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        android.util.Log.e(tag, message, throwable)
    }
}
