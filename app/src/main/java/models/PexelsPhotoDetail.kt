/*
 * Models Pexels video results, which Gson parses from JSON and screens pass around as a
 * Parcelable. Gson fills the fields by name, with video_files and total_results mapped by
 * annotation. writeToParcel and createFromParcel must keep the same order of six values.
 */
package models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A Pexels video as the Pexels API describes it: its page, preview image, author and files. */
class PexelsPhotoDetail(
    val id: Long = 0,
    val url: String? = null,
    val image: String? = null,
    val user: PexelsUser? = null,
    @SerializedName("video_files") val videoFiles: List<PexelsVideoFile>? = null,
) : Parcelable {
    val photographer get() = user
    val photographerUrl get() = user?.url
    /**
     * Only the first file is used, here and in the parcel.
     */
    val videoFile get() = videoFiles?.firstOrNull()

    class PexelsUser(val name: String? = null, val url: String? = null)

    class PexelsVideoFile(val link: String? = null)

    /**
     * Only the first video file's link is kept, so a video with three files comes back with one. A
     * null user is written as two null strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
        dest.writeString(image)
        dest.writeString(user?.name)
        dest.writeString(user?.url)
        dest.writeString(videoFile?.link)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<PexelsPhotoDetail> {
        /**
         * A user is always rebuilt, even when both of its strings are null. A null link gives a
         * null file list.
         */
        override fun createFromParcel(source: Parcel) = PexelsPhotoDetail(
            source.readLong(), source.readString(), source.readString(),
            PexelsUser(source.readString(), source.readString()),
            source.readString()?.let { listOf(PexelsVideoFile(it)) }
        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<PexelsPhotoDetail>(size)
    }
}

/** One page of the Pexels video search or popular list. */
class VideosResponse(
    val page: Int? = null,
    val videos: List<PexelsPhotoDetail>? = null,
    @SerializedName("total_results") val totalResults: Int? = null,
)
