/*
 * On dialog confirmation, asks the managed-calls view model to delete every adapter item marked
 * selected, then ends the activity's action mode if one is active.
 */
package app.calls

import android.content.DialogInterface
import app.managed.ManagedCallsAdapter
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls

class DeleteConfirmListener(@JvmField val calls: ManagedCalls, @JvmField val adapter: ManagedCallsAdapter) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		val di = it as DialogInterface
		val viewModel = calls.viewModel
		val selected = adapter.items.filter {
			it.selected
		}
		viewModel.deleteCalls(selected)
		calls.actionMode?.finish()
		return Unit
	}
}
