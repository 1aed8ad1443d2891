/*
 * Acts as a one-argument function whose body is chosen by caseIndex. Each case casts target,
 * carried and the argument to the types it needs, so a mismatched combination fails with
 * ClassCastException. Case 0 fills in a two-button AlertDialogBuilder about a profile. Every other
 * index takes a CheckResult, stores success or failure in preferences and passes the outcome to a
 * carried two-argument callback.
 */
package app.calls

import unnamed.TextHelper
import unnamed.DialogButtons
import unnamed.ClickListenerAdapter
import dialogs.AlertDialogBuilder
import profiles.ProfileEntity
import app.results.CheckResult
import app.utils.StatusChecker
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference

class ActionCallback(val caseIndex: Int, val target: Any, val carried: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val activity = target as ManageProfileActivity
                val profile = carried as ProfileEntity
                // Only configures the builder it receives; creating and showing the dialog is left
                // to the code that invoked this function.
                val builder = p1 as AlertDialogBuilder
                builder.setTitle(activity.getString(2132083429))
                builder.params.message = activity.getString(2132083428, profile.name)
                val confirmLabel = activity.getString(2132083427)
                builder.setPositiveButton(confirmLabel, ClickListenerAdapter(ProfileAction(activity, 0)))
                val cancelLabel = activity.getString(2132082976)
                DialogButtons.setDismissButton(TextHelper.checkedNoOp(cancelLabel, "getString(...)"), builder, cancelLabel)
                return Unit
            }
            else -> {
                val checker = target as StatusChecker
                @Suppress("UNCHECKED_CAST")
                val callback = carried as (Boolean, CheckResult) -> Any?
                val result = p1 as CheckResult
                // Success means error is null, and the active flag is written before the callback
                // runs, so the flag is already updated when the callback is called.
                val failed = result.error != null
                val preferences: JoltPreference = checker.preferences
                if (failed) {
                    preferences.setActive(false)
                    callback(false, result)
                } else {
                    preferences.setActive(true)
                    callback(true, result)
                }
                return Unit
            }
        }
    }
}
