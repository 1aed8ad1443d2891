/*
 * Dispatches view clicks for several unrelated screens through one listener. The kind given at
 * construction picks a branch, and target is cast to the type that branch expects, so a mismatched
 * pair throws ClassCastException on click. The branches cover profile permission items, the
 * profile options sheet, the dialer, the in-call dialpad, background options and the rating sheet.
 * Any kind not listed falls to the emoji keyboard branch, which builds a search dialog and walks
 * the context chain to find an activity to host it.
 */
package app.calls

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsEvent
import app.emoji.EmojiKeyboard
import app.emoji.click.EmojiClickListener
import app.emoji.search.EmojiSearchDialog
import app.system.SystemHelper
import app.profile.sheets.ProfileOptionsSheet
import app.referral.sheets.RatingSheet
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.Fragments.DialpadFragment
import com.zenvovo.phoneapp.ui.activities.background.BackgroundOptionsSetup
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity

class ActionClickListener2(@JvmField val target: Any, @JvmField val kind: Int) :
	View.OnClickListener {
	override fun onClick(it: View) {
		when (kind) {
			0 -> {
				val activity = target as EditProfileActivity
				val items = activity.selectedItems
				// With no selected items the permission dialog is shown. Otherwise only the first
				// item's key decides what opens, and any other key does nothing.
				if (items.isEmpty()) {
					activity.showPermissionDialog()
				} else {
					val item = items.first()
					if (item.key == "RINGER_SYSTEM") {
						activity.startActivity(Intent(activity, AppRingerActivity::class.java))
					} else if (item.key == "WRITE_SETTINGS") {
						SystemHelper.openWriteSettings(activity)
					}
				}
			}
			1 -> {
				val sheet = target as ProfileOptionsSheet
				sheet.dismiss()
				val action = ProfileOptionsSheet.ProfileAction.DeleteAction
				// The sheet is dismissed before its listener receives DeleteAction, so the
				// listener runs while the sheet is already closing.
				sheet.listener.onAction(action)
			}
			2 -> {
				(target as DialerActivityv2).refreshDialer()
			}
			3 -> {
				run {
					val dialpadFragment = target as DialpadFragment
					val currentCallManager = CallManager.get()
					currentCallManager.release(dialpadFragment.context)
					dialpadFragment.activity?.onBackPressed()
				}
			}
			4 -> {
				val backgrounds = target as Backgrounds
				val configure = BackgroundOptionsSetup(backgrounds, 3)
				val builder = dialogs.AlertDialogBuilder(backgrounds, 2132148731)
				// The dialog cannot be cancelled by back or an outside touch, and
				// BackgroundOptionsSetup fills in the builder before create.
				builder.params.cancelable = false
				configure.invoke(builder)
				builder.create().show()
			}
			5 -> {
				val sheet = (target as RatingSheet)
				AppUtils.logEvent(AnalyticsEvent("NEGATIVE_LATER_CLICKED", 1))
				sheet.dismiss()
			}
			else -> {
				val keyboard = target as EmojiKeyboard
				val editText = keyboard.emojiEditTextView
				if (editText != null) {
					editText.post(f.g(editText, 5))
				}
				var context: Context = keyboard.context
				val listener = EmojiClickListener(keyboard)
				val searchEmoji = keyboard.searchEmoji
				val theming = keyboard.theming
				val dialog = EmojiSearchDialog()
				// The bundle carries only the theming; the listener and searchEmoji are set as
				// fields on the dialog instance.
				val bundle = Bundle(1)
				bundle.putParcelable("arg-theming", theming)
				dialog.arguments = bundle
				dialog.listener = listener
				dialog.searchEmoji = searchEmoji
				// Unwrap the context until the hosting activity is found
				while (context is ContextWrapper) {
					// The found Activity is cast to FragmentActivity, and return ends the loop
					// once the dialog is shown.
					if (context is Activity) {
						dialog.show((context as FragmentActivity).supportFragmentManager, "EmojiSearchDialog")
						return
					}
					context = context.baseContext
				}
				// Reached when the chain ends in a context that is not a wrapper before any
				// Activity is found.
				throw IllegalStateException("The passed Context is not an Activity.")
			}
		}
	}
}
