/*
 * Parcelable model of a background category, written and read field by field so it can be passed
 * in intents and bundles.
 */
package com.zenvovo.phoneapp.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A category of call backgrounds: a name and its media URLs. The grids also hold two entries that
 * are tiles, not categories: category_type "CAT_ADD" (add a category) and "CAT_VIEW_ALL".
 */
data class Categories(
    val category_type: String? = null,
    val category_name: String? = null,
    val urls: List<String> = emptyList(),
) : Parcelable {
    /**
     * The first URL, or null when urls is empty.
     */
    val previewImage: String? get() = urls.firstOrNull()

    fun doesContainsVideo(): Boolean = urls.any { it.substringBefore('?').endsWith(".mp4") }

    /**
     * The write order must match createFromParcel: type, then name, then urls.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category_type)
        dest.writeString(category_name)
        dest.writeStringList(urls)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Categories> {
        /**
         * A null list read back becomes an empty list.
         */
        override fun createFromParcel(source: Parcel) =
            Categories(source.readString(), source.readString(), source.createStringArrayList().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<Categories>(size)
    }
}
