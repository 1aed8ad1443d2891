/*
 * Holds the message sheet's root, its title and small message texts, and its primary and secondary
 * buttons.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** View binding of layout/message_sheet as the plain message sheet (MessageSheet) uses it. */
class MessageSheetBinding(
    private val root: FrameLayout,
    val secondaryButton: TextView,
    val primaryButton: MaterialButton,
    val smallMsg: TextView,
    val titleView: TextView
) {
    fun getRoot() = root
}
