/*
 * Fills in the confirmation dialog for deleting managed calls: a message, a Delete button whose
 * click goes through ClickListenerAdapter to DeleteConfirmListener, and a plain Cancel button.
 */
package app.calls

import unnamed.ClickListenerAdapter
import app.managed.ManagedCallsAdapter
import unnamed.negativeButton
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls

class ManagedCallsDialogBuilder(
	val activity: ManagedCalls,
	val adapter: ManagedCallsAdapter
) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		// The argument must be a dialogs.AlertDialogBuilder, or the cast throws.
		val builder = it as dialogs.AlertDialogBuilder
		val message = activity.resources.getString(R.string.alert_delete_mcalls)
		builder.params.message = message
		val delete = activity.getString(R.string.delete)
		// The listener reads the adapter's selection only when Delete is pressed, not when the
		// dialog is built.
		val confirmListener = DeleteConfirmListener(activity, adapter)
		builder.setPositiveButton(delete, ClickListenerAdapter(confirmListener))
		val cancel = activity.getString(R.string.cancel)
		builder.negativeButton(cancel)
		return Unit
	}
}
