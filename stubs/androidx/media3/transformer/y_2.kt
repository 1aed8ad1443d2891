// Stand-in for media3's SequenceAssetLoader under the name the code uses (media3 is not served): loads the items of a sequence
// (a) one after another with asset loaders made by its factory (e), starting over after the last (t counts the rounds);
// d_2 is its sample-consumer wrapper; c_2, a step done by the implementer.
package androidx.media3.transformer

import android.os.Looper

class y_2(
    @JvmField val a: Items,
    @JvmField val e: Factory,
    @JvmField val f: Any?,
    looper: Looper,
    private val onError: (ExportException) -> Unit,
) {
    /** released */
    @JvmField @Volatile var x = false

    /** the current item's duration, in µs */
    @JvmField var z = 0L

    /** the current asset loader */
    @JvmField var p: AssetLoader = e.a(a[0], looper, this, f)

    /** whether the current item is the first */
    @JvmField var n = true

    /** the current item's index */
    @JvmField var o = 0

    @JvmField var t = 0

    /** The items done, in order. */
    val processed = ArrayList<Any?>()

    /** addCurrentProcessedInput */
    fun h() {
        processed.add(a[o])
    }

    /** onError */
    fun c(error: ExportException) = onError(error)

    interface AssetLoader {
        fun start()
        fun release()
    }

    fun interface Factory {
        /** createAssetLoader */
        fun a(item: Any?, looper: Looper, listener: y_2, settings: Any?): AssetLoader
    }

    class Items(private val items: List<Any?>) {
        @JvmField val d = items.size

        operator fun get(index: Int) = items[index]
    }

    fun interface c_2 {
        fun b()
    }

    inner class d_2 {
        /** the duration of the items done, in µs */
        @JvmField var c = 0L

        @Suppress("PropertyName")
        @JvmField
        val `this$0`: y_2 = this@y_2
    }
}
