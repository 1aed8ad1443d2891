/*
 * Sets the title, puts the number list in the dialog and wires the buttons to read the adapter's
 * chosen number when pressed. With no number chosen, neither Use nor Set as default does anything.
 */
package app.detail

import app.adapters.NumberListAdapter
import app.databinding.DialogNumberListBinding
import app.dialer.handlers.ContactOrScrollerTask
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import dialogs.AlertDialogBuilder
import unnamed.negativeButton

/**
 * Fills the number chooser: the contact's numbers; "Use" makes the chosen one the screen's number, "Set as default"
 * also makes it the contact's default number.
 */
class NumberDialogContent(
    private val activity: ContactDetailActivity,
    private val binding: DialogNumberListBinding,
    private val adapter: NumberListAdapter,
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.setTitle(R.string.detail_choose_number)
        builder.setView(binding.root)
        // The chosen number is read only when the button is clicked, so the last tap in the list
        // decides it.
        builder.setPositiveButton(R.string.detail_use_number) { _, _ -> adapter.chosenNumber?.let(activity::chooseNumber) }
        builder.setNeutralButton(R.string.detail_set_default) { _, _ ->
            adapter.chosenNumber?.let {
                // The contact is reloaded last, after the default task has run and the screen has
                // taken the number.
                ContactOrScrollerTask(activity, it, 0).invoke()
                activity.chooseNumber(it)
                activity.reloadContact()
            }
        }
        builder.negativeButton(activity.getString(R.string.cancel))
    }
}
