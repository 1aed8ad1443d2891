/*
 * Keeps the managed-calls screen in step with its observed list. It copies the data into the
 * activity's logs, switches between the list and the empty layout, and rebuilds the section
 * decoration on every change.
 */
package app.calls

import androidx.lifecycle.Observer
import app.decoration.SectionItemDecoration
import app.model.ManagedCall
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls

class ManagedCallsObserver(val activity: ManagedCalls) : Observer<List<ManagedCall>?> {
	private var dataObserver: DecorationUpdateObserver? = null

	override fun onChanged(new: List<ManagedCall>?) {
		activity.run {
			// Null and empty lists are handled alike: logs are cleared and the list is still
			// refreshed before it is hidden.
			if (new.isNullOrEmpty()) {
				logs.clear()
				refreshList(logs)
				AppUtils.hide(ui.list)
				AppUtils.show(ui.noLogLayout)
			} else {
				// Otherwise just show the list
				AppUtils.hide(ui.noLogLayout)
				logs.clear()
				logs.addAll(new)
				AppUtils.show(ui.list)
				refreshList(logs)
			}

			// Always remove existing
			do {
				if (ui.list.itemDecorationCount > 0) {
					ui.list.removeItemDecorationAt(0)
				} else break
			} while (true)

			// Add a new one
			val decoration = SectionItemDecoration(adapter)
			ui.list.addItemDecoration(decoration)
			// The previous data observer is unregistered before a new one is bound to the new
			// decoration, so this observer keeps at most one registered.
			dataObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
			dataObserver = DecorationUpdateObserver(decoration).also { adapter?.registerAdapterDataObserver(it) }
		}
	}
}
