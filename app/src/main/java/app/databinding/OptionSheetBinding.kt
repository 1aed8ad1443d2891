/*
 * Holds the option sheet's root and its four option rows.
 */
package app.databinding

import android.widget.LinearLayout

/** View binding of layout/option_sheet. */
class OptionSheetBinding(
    private val root: LinearLayout,
    val optionFour: LinearLayout,
    val optionOne: LinearLayout,
    val optionThree: LinearLayout,
    val optionTwo: LinearLayout,
) {
    fun getRoot() = root
}
