/*
 * Sets the shown bottom sheet dialog's behavior to fully expanded; it works only with a
 * BottomSheetDialog, since the cast fails for any other dialog.
 */
package app.referral.sheets

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val d = di as BottomSheetDialog

        val behavior: BottomSheetBehavior<FrameLayout> = d.behavior
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

}
