/*
 * Lists the profile_icons array in a dialog and passes the tapped index to the edit screen.
 */
package app.icons

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import dialogs.AlertDialogBuilder

/** The profile icons to choose from; the choice goes to the edit screen. */
class IconDialog : DialogFragment() {
    /**
     * The host must be EditProfileActivity; the index goes to setIcon unchanged, 0 for the first
     * entry.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialogBuilder(requireContext(), R.style.Dialog_1)
            .setTitle(R.string.profile_icon)
            .setItems(R.array.profile_icons) { _, which -> (activity as EditProfileActivity).setIcon(which) }
            .create()
}
