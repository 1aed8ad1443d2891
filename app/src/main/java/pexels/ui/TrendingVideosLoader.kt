/*
 * Fetches one page of videos for the picker's current page and query, then appends the results to
 * the picker's shared image list. The grid is then either diffed into the existing adapter or
 * built for the first time. The isLoading flag brackets the whole call so that LoadMoreVideos
 * skips overlapping loads, and every exit path clears it and hides the progress bar.
 */
package pexels.ui

import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.ProfileAdapter
import app.adapters.ProfileDiffCallback
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import app.utils.hide
import app.utils.show
import utils.ActivityUtils

/** Loads trending videos from Pexels and renders or updates the picker grid. */
@Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
internal class TrendingVideosLoader(private val picker: PexelVideoPicker) {

    suspend fun load() {
        // Set before the suspending fetch so that scroll-triggered calls made during the request
        // return early.
        picker.isLoading = true
        picker.findViewById<ProgressBar?>(R.id.progress_bar_image_list)?.show()
        val response = picker.viewModel.value.api.fetchVideos(picker.page, picker.query)
        // A null response takes its own early exit, which must reset isLoading or no further page
        // would ever load.
        if (response == null) {
            ActivityUtils.showToast(picker, picker.getString(R.string.cant_connect_pexels))
            picker.findViewById<ProgressBar?>(R.id.progress_bar_image_list)?.hide()
            picker.isLoading = false
            return
        }
        if (response.isSuccessful) {
            val responseData = response.body()

            if (responseData != null) {
                if (!responseData.videos.isNullOrEmpty()) {
                    // The page advances only when videos arrived, so an empty page is requested
                    // again next time. A missing totalResults becomes 0, which stops further
                    // loads.
                    picker.page++
                    picker.totalCount = responseData.totalResults ?: 0
                    // apply appends to picker.images in place, so photos is that same growing
                    // list.
                    val photos = picker.images.apply { addAll(responseData.videos) }
                    val binding = picker.binding
                    val adapter = binding.customVideosList.adapter
                    // Any existing adapter with items is updated through a diff against the full
                    // list. An empty or missing adapter gets a new two-column grid instead.
                    if (adapter != null && adapter.itemCount != 0) {
                        picker.adapter?.let { old ->
                            val diff = DiffUtil.calculateDiff(ProfileDiffCallback(old, photos))
                            old.images = photos
                            diff.dispatchUpdatesTo(old)
                        }
                    } else {
                        val layoutManager = GridLayoutManager(picker, 2)
                        picker.binding.customVideosList.layoutManager = layoutManager
                        val newAdapter = ProfileAdapter(
                            picker, picker.maxVideos, photos,
                            ActionDispatcher(picker, ActionDispatcher.KIND_PEXELS),
                            VideoItemClickHandler(picker)
                        )
                        picker.adapter = newAdapter
                        picker.binding.customVideosList.adapter = newAdapter
                    }
                }
            } else ActivityUtils.showToast(picker, picker.getString(R.string.cant_connect_pexels))
        } else ActivityUtils.showToast(picker, picker.getString(R.string.cant_connect_pexels))
        // This runs after success and after the failure toasts alike (a failed connection does the same above).
        picker.findViewById<ProgressBar?>(R.id.progress_bar_image_list)?.hide()
        picker.isLoading = false
    }
}
