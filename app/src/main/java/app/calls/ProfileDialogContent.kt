/*
 * Builds the name dialog around a plain EditText. The profile is captured when the dialog is
 * built, and the positive button hands the trimmed name to the view model's create or rename.
 */
package app.calls

import android.widget.EditText
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import dialogs.AlertDialogBuilder
import unnamed.negativeButton
import unnamed.positiveButton

/** The profile name dialog: kind 0 creates a profile under the typed name, kind 1 renames the selected one. */
class ProfileDialogContent(val activity: ManageProfileActivity, val kind: Int) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        val profile = activity.selectedProfile
        val input = EditText(activity).apply {
            id = R.id.profile_name
            setHint(R.string.profile_name)
            // Renaming pre-fills the current name; a null selected profile leaves the field empty.
            if (kind == 1) setText(profile?.name)
        }
        builder.setTitle(if (kind == 0) R.string.new_profile else R.string.rename_profile)
        builder.setView(input)
        builder.positiveButton(activity.getString(if (kind == 0) R.string.create else R.string.rename)) {
            val name = input.text.toString().trim()
            // A blank or all-space name does nothing, and a rename with no selected profile is
            // dropped.
            if (name.isNotEmpty()) {
                if (kind == 0) activity.viewModel.create(name) else profile?.let { activity.viewModel.rename(it, name) }
            }
        }
        builder.negativeButton(activity.getString(R.string.cancel))
    }
}
