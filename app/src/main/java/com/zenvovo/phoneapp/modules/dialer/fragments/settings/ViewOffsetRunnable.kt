/*
 * Moves the fragment's root view vertically by the stored offset in pixels; it does nothing while
 * the fragment has no view.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import androidx.fragment.app.Fragment

/** A merged runnable (kind 4): the overlay's view follows the app bar's vertical offset. */
class ViewOffsetRunnable(private val kind: Int, private val target: Any, private val offset: Int?) : Runnable {
    override fun run() {
        (target as Fragment).view?.translationY = offset!!.toFloat()
    }
}
