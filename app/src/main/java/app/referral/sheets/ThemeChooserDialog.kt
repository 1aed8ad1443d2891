/*
 * Shows the theme options with the stored one ticked. A tap stores the new index, reinitializes
 * the application and closes the dialog.
 */
package app.referral.sheets

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import utils.prefs

/** Chooses the app's theme: 0 light, 1 dark, 2 system default, stored under prefkey_theme. */
class ThemeChooserDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With nothing stored yet, option 2 is ticked.
        val current = requireContext().prefs().getInt(getString(R.string.prefkey_theme), 2)
        return MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1)
            .setTitle(R.string.theme)
            .setSingleChoiceItems(resources.getStringArray(R.array.theme_labels), current) { _, which -> selectOption(which) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /**
     * There is no OK button: a tap commits at once, and Cancel leaves the stored value as it was.
     * initialize() runs after the write, so it sees the new index.
     */
    fun selectOption(index: Int) {
        requireContext().prefs().edit().putInt(getString(R.string.prefkey_theme), index).apply()
        (requireContext().applicationContext as AppClass).initialize()
        dismiss()
    }
}
