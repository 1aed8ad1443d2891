/*
 * Shows the accent names as a single-choice list with the stored accent checked. A tap writes the
 * tapped position to shared preferences, dismisses the dialog and recreates the host activity.
 */
package accent

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R

/** Picks the accent colour: the index is stored under accent_color_key and the screen is rebuilt with it. */
class AccentPickerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val settings = (requireContext().applicationContext as AppClass).joltPreference
        val names = AccentLabels.labels.map { getString(it) }.toTypedArray()
        // The rows follow AccentLabels.labels, so the tapped row's position is the value stored:
        // tapping the third row stores 2.
        return MaterialAlertDialogBuilder(requireContext(), R.style.Dialog_1)
            .setTitle(R.string.accent_color)
            .setSingleChoiceItems(names, settings.accentPreference().index) { _, which ->
                settings.sharedPreferences.edit().putInt(getString(R.string.accent_color_key), which).apply()
                dismiss()
                requireActivity().recreate()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
