/*
 * Runs the screen's image cycle and icon pulse while the fragment is resumed. onResume starts them
 * along with the reset controller; onPause stops the controller and clears all posted work and the
 * pulse. pulse doubles as a running flag that refresh checks.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import databinding.ImageCarouselBinding
import reset.ResetController

/**
 * Pictures of the call screen shown one after the other, beside a call icon that pulses a few
 * times; the pulse starts over every [RESET_MILLIS].
 */
class ImageCarouselFragment : Fragment() {

    var binding: ImageCarouselBinding? = null

    /**
     * Main-thread handler for the image cycle; resetState clears everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val resetController = ResetController(RESET_MILLIS, AnimationDoneListener(this))
    private var pulse: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageCarouselBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        refresh(false)
        resetController.start()
    }

    override fun onPause() {
        resetController.stop()
        resetState()
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun refresh(restart: Boolean) {
        val images = binding?.images ?: return
        // A running pulse is left alone unless restart is true, so onResume does not start a
        // second one.
        if (pulse != null && !restart) return
        cycleImages(images, handler, FADE_MILLIS, FADE_MILLIS, CYCLE_MILLIS, 0)
        pulse = ValueAnimator.ofFloat(1f, 1.25f).apply {
            duration = PULSE_MILLIS
            repeatMode = ValueAnimator.REVERSE
            // Each pass takes 800 ms one way; 3 pulses give 5 repeats, so 6 passes take about 4.8
            // s.
            repeatCount = PULSES * 2 - 1
            addUpdateListener(ScaleAnimatorUpdateListener(this@ImageCarouselFragment))
            start()
        }
    }

    fun resetState() {
        handler.removeCallbacksAndMessages(null)
        pulse?.cancel()
        pulse = null
        // Only the first image stays visible, so the next cycle starts from it.
        binding?.images?.forEachIndexed { i, image -> image.visibility = if (i == 0) View.VISIBLE else View.INVISIBLE }
    }

    companion object {
        private const val PULSES = 3
        private const val FADE_MILLIS = 300L
        private const val CYCLE_MILLIS = 2000L
        private const val PULSE_MILLIS = 800L
        private const val RESET_MILLIS = 30_000L

        fun cycleImages(views: List<ImageView>, handler: Handler, fadeIn: Long, fadeOut: Long, delay: Long, start: Int) {
            // Wraps around, e.g. with 3 views, start 2 gives 0; the list must not be empty.
            val next = (start + 1) % views.size
            handler.postDelayed(ImageCycleRunnable(views, start, next, handler, fadeIn, fadeOut, delay), delay)
        }
    }
}
