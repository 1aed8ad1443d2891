// Stand-in for a media3 frame processor (media3 is not served): its executor (f), its error listener, and its inner listener (b).
package androidx.media3.effect

import java.util.concurrent.Executor

class l_2(@JvmField val f: Executor, @JvmField val errorListener: i_2.a_2) {
    inner class b {
        @Suppress("PropertyName")
        @JvmField
        val `this$0`: l_2 = this@l_2
    }
}
