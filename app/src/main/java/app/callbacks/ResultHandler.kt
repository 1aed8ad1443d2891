/*
 * Dispatches a single callback argument to one of several screens, chosen by the kind given at
 * construction. Each branch casts the target and the argument to the types that branch expects. A
 * wrong pairing throws ClassCastException, and every call returns Unit.
 */
package app.callbacks

import android.content.DialogInterface
import biz.ctunes.ctunesdialer.fragments.ContactsFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import app.utils.setVisible
import unnamed.EventLogger

class ResultHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val target = target as MapUpdateReceiver
                target.handleMapResult(arg as HashMap<*, *>)
            }
            // A true value shows the top-bar view and logs an event. A false value hides it and,
            // only if the adapter is in selection mode, leaves that mode, empties the selection
            // and refreshes.
            1 -> {
                val target = target as ContactsFragment
                val values = arg as Boolean
                with(target) {
                    binding.topBar.appt.setVisible(values)
                    if (!values) {
                        with(contactsAdapter()) {
                            if (isSelectionMode) {
                                isSelectionMode = false
                                selectedItems.clear()
                                refreshSelection()
                            }
                        }
                    }
                    if (values) {
                        EventLogger.logEvent("CONTACT_SELECTION_ENABLED", 1)
                    }
                }
            }
            2 -> {
                val target = target as GroupDetailFragment
                val dialog = arg as DialogInterface
                with(target) {
                    // A null group id skips the removal, but selection is still reset and the
                    // members are reloaded.
                    group.id?.let { groupViewModel().removeSelectedMembers(it.toLong()) }
                    with(membersAdapter()) {
                        if (isSelectionMode) {
                            isSelectionMode = false
                            selectedItems.clear()
                            refreshSelection()
                        }
                    }
                    loadGroupMembers()
                    updateSelectionUi()
                }
            }
            else -> {
                // Any other kind treats the target as another callback and passes the argument
                // through it; a null or non-Boolean argument throws at the cast.
                val target = target as (Any?) -> Any?
                val args = arg as Boolean
                target.invoke(args)
            }
        }
        return Unit
    }
}
