/*
 * View helpers: visibility toggles where hiding means GONE, so the view takes no layout space; a
 * binding-inflate shortcut; theme tinting; and circular clipping of images.
 */
package app.utils

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import utils.AppUtils

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the view when [visible], else hides it (gone). */
fun View.setVisible(visible: Boolean = true) {
    if (visible) show() else hide()
}

/** Inflates a view binding with [factory] (e.g. `ItemBinding::inflate`) into this parent. */
fun <T> ViewGroup.inflate(factory: (LayoutInflater, ViewGroup, Boolean) -> T, attachToParent: Boolean): T =
    factory(LayoutInflater.from(context), this, attachToParent)

/** Tints the image with the theme's primary colour. */
fun ImageView.tint() {
    AppUtils.applyColorFilter(this, AppUtils.getPrimaryColor(context))
}

/** Clips the image to a circle. */
fun ImageView.circleCrop() {
    // The oval is taken from the view's size each time the outline is asked for, so it follows
    // resizes, and a non-square view gets an ellipse.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
    // Without this flag the outline only shapes the shadow, and the image is not clipped.
    clipToOutline = true
}
