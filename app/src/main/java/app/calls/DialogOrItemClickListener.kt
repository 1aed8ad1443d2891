/*
 * Handles two kinds of clicks. Kind 0 shows the icon dialog on the edit-profile activity unless it
 * is already added. Any other kind forwards the reward at the holder's current adapter position to
 * the rewards adapter.
 */
package app.calls

import android.view.View
import app.adapters.RewardsAdapter
import app.icons.IconDialog
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity

class DialogOrItemClickListener(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val extra: Any) : View.OnClickListener {
	override fun onClick(it: View) {
		when (kind) {
			0 -> {
				val iconsSheet = target as IconDialog
				val activity = extra as EditProfileActivity
				// The isAdded check keeps a repeated tap from showing the same fragment twice.
				if (!iconsSheet.isAdded) {
					iconsSheet.show(activity.supportFragmentManager, "icon_dialog")
				}
			}
			else -> {
				val adapter = target as RewardsAdapter
				val holder = extra as RewardsAdapter.RewardsHolder
				// The reward is looked up through the holder at click time and handed to
				// onItemClick.
				val reward = adapter.currentList.getOrNull(holder.bindingAdapterPosition) ?: return
				adapter.onItemClick(reward)
			}
		}
	}
}
