/*
 * Acts as a one-argument callback whose kind decides how target and argument are cast. It clears
 * all managed calls, sets up the speed-dial reset dialog, or pads an image carousel for a bottom
 * inset, and any other kind delegates to SettingsFragment.configureDialog.
 */
package app.calls

import android.content.DialogInterface
import app.dialer.handlers.SpeedDialClearListener
import utils.ActivityUtils
import app.ui.animation.ImageCarouselFragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment

class DialogActionHandler(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		when (kind) {
			0 -> {
				val calls = target as ManagedCalls
				val di = it as DialogInterface
				calls.viewModel.deleteAll()
				return Unit
			}
			1 -> {
				val activity = target as ManageSpeedDialActivity
				(it as dialogs.AlertDialogBuilder).apply {
					// The dialog stays cancelable and lists the reset options, with
					// SpeedDialClearListener handling the chosen entry.
					params.cancelable = true
					setItems(
						activity.resources.getStringArray(R.array.speed_dial_reset_options),
						SpeedDialClearListener(activity)
					)
				}
				return Unit
			}
			2 -> {
				val fragment = target as ImageCarouselFragment
				val inset = it as Int
				val binding = fragment.binding!!
				val fullLayout = binding.fullLayout
				val context = fragment.requireContext()
				// Bottom padding is 15 dp plus the inset; at 3x density with a 30 px inset that is
				// 45 + 30 = 75 px, and the other sides keep their padding.
				val bottom = ActivityUtils.dpToPx(15, context) + inset
				fullLayout.setPadding(fullLayout.paddingLeft, fullLayout.paddingTop, fullLayout.paddingRight, bottom)
				return Unit
			}
			else -> return SettingsFragment.configureDialog(target as SettingsFragment, it as dialogs.AlertDialogBuilder)
		}
	}
}
