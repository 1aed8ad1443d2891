/*
 * Holds the confirm sheet's root, its message text and its button.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/** View binding of layout/confirm_sheet. */
class ConfirmSheetBinding(private val root: FrameLayout, val textView: TextView, val button: MaterialButton) {
    fun getRoot() = root
}
