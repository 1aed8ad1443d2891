/*
 * Holds the rating sheet's views, with the root returned by getRoot: five images, five buttons,
 * and the awesome, review and sad layouts.
 */
package app.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton

/** View binding of layout/rating_sheet. */
class RatingSheetBinding(
    private val rootView: LinearLayout,
    val awesomeLayout: LinearLayout,
    val button: MaterialButton,
    val button1: MaterialButton,
    val button2: MaterialButton,
    val button3: MaterialButton,
    val button4: MaterialButton,
    val reviewLayout: LinearLayout,
    val sadLayout: LinearLayout,
    val view1: ImageView,
    val view2: ImageView,
    val view3: ImageView,
    val view4: ImageView,
    val view5: ImageView,
) {
    fun getRoot(): LinearLayout = rootView
}
