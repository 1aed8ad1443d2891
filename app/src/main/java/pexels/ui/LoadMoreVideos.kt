package pexels.ui

import androidx.lifecycle.lifecycleScope
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import kotlinx.coroutines.launch

/** Loads the next page of videos when no load is running and more results remain. */
internal class LoadMoreVideos(private val picker: PexelVideoPicker) : () -> Unit {
    override fun invoke() {
        if (picker.isLoading) return
        // Stops once every result counted by the last response is already in the list.
        if (picker.images.size < picker.totalCount) {
            picker.lifecycleScope.launch { TrendingVideosLoader(picker).load() }
        }
    }
}
