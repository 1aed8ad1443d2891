/*
 * Builds the recents call-filter dialog from the stored set of hidden call types and tracks the
 * ticks in a local array. On OK it replaces that set and asks the view model to refresh.
 */
package app.dialer.handlers

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.CallFilter
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.viewmodels.DialerViewModel
import dialogs.AlertDialogBuilder

/**
 * Fills the call-filter dialog (kind 0, the recents tab): row i is [filters][i], checked while
 * that kind of call is shown. OK stores the unchecked kinds as hidden and reads the recents again.
 */
class CallFilterDialog(
    private val activity: DialerActivityv2,
    private val titles: Array<String>,
    private val filters: List<CallFilter>,
    private val kind: Int,
) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        val prefs = activity.joltPreference().inner
        val hidden = prefs.getStringSet(DialerViewModel.HIDDEN_CALL_TYPES, emptySet())!!
        // Types are compared as strings, e.g. type 2 is hidden when the set holds "2".
        val checked = BooleanArray(filters.size) { filters[it].type.toString() !in hidden }
        builder.setTitle(R.string.call_filter)
        builder.setMultiChoiceItems(titles, checked) { _, which, isChecked -> checked[which] = isChecked }
        // The whole set is replaced: with types 1, 2 and 3 and only the second row unticked, the
        // stored set becomes {"2"}.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            val nowHidden = filters.filterIndexed { i, _ -> !checked[i] }.map { it.type.toString() }.toSet()
            prefs.edit().putStringSet(DialerViewModel.HIDDEN_CALL_TYPES, nowHidden).apply()
            activity.viewModel().refresh()
        }
        // Cancel stores nothing; the ticks live only in the local array.
        builder.setNegativeButton(R.string.cancel, null)
    }
}
