/*
 * A base bottom sheet whose setupSheet applies the app's bottom-sheet theme with the normal style.
 */
package app.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvovo.phoneapp.R

/** The app's bottom sheets. Each sheet calls [setupSheet] in onCreate, before its dialog exists. */
open class BaseBottomSheet : BottomSheetDialogFragment() {

    fun setupSheet() {
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}
