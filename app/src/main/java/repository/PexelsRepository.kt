/*
 * Fetches pages of videos through a Retrofit client that is built on first use. The videos the
 * user added are kept as one JSON list in the default preferences and are keyed in memory by their
 * file link. Every lookup and every save reads and parses the whole stored list again.
 */
package repository

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.zenvovo.phoneapp.R
import models.PexelsPhotoDetail
import models.VideosResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import utils.prefs

/**
 * Pexels videos: pages of the popular list or of a search, through the Pexels API at the address
 * of the setting "pexels_base_url"; and the details of the videos the user added, by their file link.
 */
class PexelsRepository(private val context: Context) {

    interface PexelsApi {
        @GET("videos/popular")
        suspend fun popular(@Query("page") page: Int, @Query("per_page") perPage: Int): Response<VideosResponse>

        @GET("videos/search")
        suspend fun search(@Query("query") query: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Response<VideosResponse>
    }

    /**
     * The base address is read only once, on first use, so a later change of the setting needs a
     * new repository. Retrofit rejects an address that does not end in a slash.
     */
    private val api: PexelsApi by lazy {
        Retrofit.Builder()
            .baseUrl(context.prefs().getString("pexels_base_url", null) ?: context.getString(R.string.pexels_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PexelsApi::class.java)
    }

    /**
     * A blank query asks for popular videos. Any thrown exception gives null, while an HTTP error
     * still comes back as a Response whose success the caller must check.
     */
    suspend fun fetchVideos(page: Int, query: String): Response<VideosResponse>? = try {
        if (query.isBlank()) api.popular(page, PER_PAGE) else api.search(query, page, PER_PAGE)
    } catch (e: Exception) {
        null
    }

    fun getPhoto(url: String): PexelsPhotoDetail? = added()[url]

    fun remember(videos: List<PexelsPhotoDetail>) {
        // A video whose link is already stored replaces the old entry. Videos with no link all
        // share one empty key, so only the last of them stays.
        val all = added() + videos.associateBy { it.videoFile?.link.orEmpty() }
        context.prefs().edit().putString(KEY, gson.toJson(all.values.toList())).apply()
    }

    private fun added(): Map<String, PexelsPhotoDetail> {
        val json = context.prefs().getString(KEY, null) ?: return emptyMap()
        val list: List<PexelsPhotoDetail> = gson.fromJson(json, object : TypeToken<List<PexelsPhotoDetail>>() {}.type)
        return list.associateBy { it.videoFile?.link.orEmpty() }
    }

    companion object {
        const val PER_PAGE = 15
        private const val KEY = "PEXELS_ADDED_VIDEOS"
        private val gson = com.google.gson.Gson()
    }
}
