// Stand-in for media3's SequenceAssetLoader under its obfuscated name (media3 is not served): its step c_2, done by the implementer.
package androidx.media3.transformer

class y_2 {
    fun interface c_2 {
        fun b()
    }
}
