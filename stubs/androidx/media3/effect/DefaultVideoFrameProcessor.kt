// Stand-in for media3's DefaultVideoFrameProcessor (media3 is not served): its listener (g; f is onOutputFrameRateChanged)
// and an input stream's info (b_2) with its format (b; z is the frame rate).
package androidx.media3.effect

class DefaultVideoFrameProcessor(@JvmField val g: Listener) {
    fun interface Listener {
        fun f(frameRate: Float)
    }

    class b_2(@JvmField val b: Format)

    class Format(@JvmField val z: Float)
}
