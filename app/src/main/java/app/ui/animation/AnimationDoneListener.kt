package app.ui.animation

import reset.ResetController

/**
 * Resets the owner's state and refreshes it when the listener is called.
 */
class AnimationDoneListener(private val owner: ImageCarouselFragment) : ResetController.ResetListener {
    override fun onDone() {
        // State is reset before refresh runs, so the refresh sees the cleared state.
        owner.resetState()
        owner.refresh(true)
    }
}
