// Stand-in for media3's ExportException (media3 is not served): an export error with its error code.
package androidx.media3.transformer

class ExportException(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause) {
    companion object {
        /** createForAssetLoader: [cause] with [errorCode]. */
        @JvmStatic
        fun a(errorCode: Int, cause: Throwable) = ExportException("Asset loader error", cause, errorCode)
    }
}
