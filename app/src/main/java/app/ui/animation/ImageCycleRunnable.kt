/*
 * Performs one step of an image cycle: the view at fadeOutIndex becomes invisible and the one at
 * fadeInIndex visible. Control then returns to ImageCarouselFragment.cycleImages with the same
 * list, handler and timings.
 */
package app.ui.animation

import android.os.Handler
import android.view.View
import android.widget.ImageView

/** Hides one image, shows the next and schedules the following step. */
class ImageCycleRunnable(
    private val imageViews: List<ImageView>,
    private val fadeOutIndex: Int,
    private val fadeInIndex: Int,
    private val handler: Handler,
    private val fadeInDuration: Long,
    private val fadeOutDuration: Long,
    private val cycleDelay: Long,
) : Runnable {
    override fun run() {
        imageViews[fadeOutIndex].setVisibility(View.INVISIBLE)
        imageViews[fadeInIndex].setVisibility(View.VISIBLE)

        // The fade durations are only passed on here. fadeInIndex goes last, so the call receives
        // the index of the image now showing.
        ImageCarouselFragment.cycleImages(
            imageViews,
            handler,
            fadeInDuration,
            fadeOutDuration,
            cycleDelay,
            fadeInIndex
        )
    }
}
