/*
 * On each animator frame, copies the animated value into both the X and Y scale of the owner's
 * binding.scaledView, so the view resizes evenly.
 */
package app.ui.animation

import android.animation.ValueAnimator

/**
 * Applies the animated value as the X and Y scale of the owner's binding view.
 */
class ScaleAnimatorUpdateListener(private val owner: ImageCarouselFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an animator that yields Float values, as ofFloat does; any other type
        // throws ClassCastException.
        val scale = animation.animatedValue as Float
        val binding = owner.binding
        if (binding == null) {
            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }
        binding.scaledView.setScaleX(scale)
        // binding is read again rather than reused, and a null binding throws
        // UninitializedPropertyAccessException.
        val currentBinding = owner.binding
        if (currentBinding == null) {
            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }
        currentBinding.scaledView.setScaleY(scale)
    }
}
