/*
 * Holds the sheet's root and its cancel, confirm and dismiss rows.
 */
package app.databinding

import android.widget.LinearLayout

/** View binding of layout/choice_sheet. */
class ChoiceSheetBinding(private val root: LinearLayout, val cancelLayout: LinearLayout, val confirmLayout: LinearLayout, val dismissLayout: LinearLayout) {
    fun getRoot() = root
}
