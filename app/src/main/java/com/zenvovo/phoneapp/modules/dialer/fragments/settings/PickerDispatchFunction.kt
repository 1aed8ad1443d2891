/*
 * Acts as a one-argument callback chosen by kind: 0 fills the restart dialog of
 * JoltSettingsFragment, 1 sets the bottom padding of a BottomPaddedScreen's root view, and any
 * other value returns the chosen Categories to the caller of CategoriePickerActivity and closes
 * it.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.app.Activity
import android.content.Intent
import androidx.core.view.updatePadding
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.ui.activities.pickers.CategoriePickerActivity
import screens.BottomPaddedScreen

/* Routes invoke to one of several handlers, chosen by kind, applied to target. */
class PickerDispatchFunction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> JoltSettingsFragment.buildRestartAppDialog(target as JoltSettingsFragment, p1 as dialogs.AlertDialogBuilder)
        1 -> {
            val screen = target as BottomPaddedScreen
            val bottomPadding = p1 as Int?

            val activityView = screen.binding.root
            // A null padding throws NullPointerException. The other sides keep their padding.
            activityView.updatePadding(bottom = bottomPadding!!)
            Unit
        }
        else -> {
            val activity: Activity = target as CategoriePickerActivity
            val category = p1 as Categories

            val returnIntent = Intent()
            returnIntent.putExtra("CATEGORY", category)
            // The result is set before finish so that the caller receives RESULT_OK together with
            // the CATEGORY extra.
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
            Unit
        }
    }
}
