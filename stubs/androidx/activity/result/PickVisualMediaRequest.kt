// Stand-in for androidx.activity 1.7's photo picker request (the project is held at activity 1.3.1, which lacks it).
package androidx.activity.result

/** What the photo picker offers: images, videos or both. */
class PickVisualMediaRequest(val mediaType: String) {
    class Builder {
        /**
         * The androidx default is ImageAndVideo, a VisualMediaType.
         */
        private var mediaType = "*/*"

        /** [type] is the MIME type offered, e.g. "image/" + "*". */
        fun setMediaType(type: String) = apply { mediaType = type }

        fun build() = PickVisualMediaRequest(mediaType)
    }
}
