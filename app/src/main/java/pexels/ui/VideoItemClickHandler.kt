/*
 * Reacts to the picker grid's adapter events. Selecting updates the picker's selection, and
 * hitting the cap gives a toast plus haptic feedback. A profile action opens the full-screen
 * viewer positioned at the clicked item.
 */
package pexels.ui

import android.content.Intent
import android.view.HapticFeedbackConstants
import app.adapters.ProfileAdapter
import app.adapters.ProfileAdapter.ProfileEvent
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer
import utils.ActivityUtils

/** Handles adapter callbacks for the picker grid. */
@Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
internal class VideoItemClickHandler(private val picker: PexelVideoPicker) : ProfileAdapter.Listener {

    override fun onEvent(clicked: ProfileEvent) {
        when (clicked) {
            is ProfileEvent.Select -> picker.updateSelection()
            is ProfileEvent.MaxReached -> {
                ActivityUtils.showToast(picker, picker.getString(R.string.max_n_wall_allowed, picker.maxVideos))
                picker.window.decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, 2)
            }
            is ProfileEvent.ProfileAction -> {
                val urlsList = arrayListOf<String>().apply {
                    // Each image contributes one entry, using an empty string when the
                    // photographer URL is missing, so the list stays index-aligned with
                    // picker.images.
                    addAll(picker.images.map { it.photographer?.url ?: "" })
                }
                Intent(picker, FullscreenImageViewer::class.java).apply {
                    putExtra("CAT_NAME", picker.query)
                    putExtra("images", urlsList)
                    // clicked.index is used unchanged as the start position, unlike the i - 1
                    // offset in ActionDispatcher.
                    putExtra("start_position", clicked.index)
                    putExtra("should_center_crop", true)
                    picker.startActivity(this)
                }
            }
        }
    }
}
