/*
 * Parses the whole stored JSON list on each call and returns the first photo whose regular image
 * address equals the given one exactly. It returns null when nothing is stored or nothing matches.
 */
package repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import utils.prefs

/** The Unsplash photos the user picked ("UNSPLASH_PHOTOS"), by the address of their image, for their credits. */
class PhotoRepository(private val context: Context) {

    fun getPhoto(url: String): UnsplashPhoto? {
        val json = context.prefs().getString("UNSPLASH_PHOTOS", null) ?: return null
        val photos: List<UnsplashPhoto> = Gson().fromJson(json, object : TypeToken<List<UnsplashPhoto>>() {}.type)
        return photos.firstOrNull { it.urls.regular == url }
    }
}
