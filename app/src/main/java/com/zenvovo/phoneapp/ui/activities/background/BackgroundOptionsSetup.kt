/*
 * Fills an AlertDialogBuilder for the Backgrounds screen with a title, a message, a positive
 * button that clears the recent call screen configs through its view model, and a cancel button.
 */
package com.zenvovo.phoneapp.ui.activities.background

import com.zenvovo.phoneapp.R
import dialogs.AlertDialogBuilder

/** Kind 3: the options dialog of [Backgrounds], which offers to clear the recently used call screens. */
class BackgroundOptionsSetup(private val target: Any, private val kind: Int) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        // target must be a Backgrounds; any other type throws ClassCastException here.
        val backgrounds = target as Backgrounds
        builder.setTitle(backgrounds.getString(R.string.background_options))
        builder.message = backgrounds.getString(R.string.clear_recently_used)
        builder.setPositiveButton(backgrounds.getString(R.string.clear)) { _, _ -> backgrounds.viewModel.clearRecents() }
        builder.setNegativeButton(android.R.string.cancel, null)
    }
}
