/*
 * Handles taps for several screens through one click listener, where the kind number picks a
 * branch and target is cast to that branch's type. The branches open an item dialog, forward a
 * duplicate action, start an activity, delete one dialpad digit, log and dismiss a rating sheet,
 * or send a delete key to the emoji text field.
 */
package app.calls

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import analytics.AnalyticsEvent
import app.emoji.EmojiKeyboard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.phone.PhoneNumberUtilities
import app.profile.sheets.ProfileOptionsSheet
import app.referral.sheets.RatingSheet
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.EditProfileActivity
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.incallui.Fragments.DialpadFragment
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.background.ViewAllCaegories
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro

/**
 * The kind number picks the branch, and target must be the type that branch casts to.
 */
class DialogClickListener2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
	override fun onClick(it: View) {
		when (kind) {
			0 -> {
				val activity = target as EditProfileActivity
				// The dialog is only built when items is non-null and non-empty, so the !! below
				// holds.
				if (!activity.items.isNullOrEmpty()) {
					val builder = dialogs.AlertDialogBuilder(activity, 2132148731)
					val params = builder.params
					params.cancelable = false
					params.cancelable = true
					// Each item tap goes to an ItemSelectListener that holds the activity.
					builder.setItems(activity.items!!.toTypedArray(), ItemSelectListener(activity))
					builder.create().show()
				}
			}
			1 -> {
				val sheet = target as ProfileOptionsSheet
				// The sheet is dismissed before its listener gets DuplicateAction.
				sheet.dismiss()
				val action = ProfileOptionsSheet.ProfileAction.DuplicateAction
				sheet.listener.onAction(action)
			}
			2 -> {
				val activity: android.app.Activity = target as DialerActivityv2
				// Start StatusIntro Activity
				val intent = Intent(activity, CallStatusIntro::class.java)
				activity.startActivity(intent)
			}
			3 -> {
				val fragment = target as DialpadFragment
				try {
					// This drops the last character and reformats the rest. For example, "12345"
					// becomes the formatted "1234", with the cursor at its end.
					val sbText = fragment.input!!.text.toString()
					if (sbText.isNotEmpty()) {
						// For a non-empty string this always drops one character, so the check
						// below always passes.
						var formatted = sbText.substring(0, sbText.length - 1)
						if (formatted != sbText) {
							fragment.input!!.setText(
								PhoneNumberUtilities.format(formatted))
							// The cursor goes to the end of the reformatted text, which can differ
							// in length from the trimmed input.
							fragment.input?.setSelection(fragment.input!!.text.length)
						}
					}
				} catch (e: Exception) {
					// Any failure, including a null input hitting !!, is printed and reported to
					// Crashlytics, and the tap then has no further effect.
					e.printStackTrace()
					FirebaseCrashlytics.getInstance().recordException(e)
				}
			}
			4 -> (target as Backgrounds).startActivity(
				Intent(
					target,
					ViewAllCaegories::class.java
				)
			)
			5 -> {
				val sheet = (target as RatingSheet)
				AppUtils.logEvent(AnalyticsEvent("NEGATIVE_LATER_CLICKED", 1))
				sheet.dismiss()
			}
			else -> {
				val dialpadFragment = target as EmojiKeyboard
				// Only an ACTION_DOWN delete event is sent, with no key-up. A null
				// emojiEditTextView skips it.
				dialpadFragment.emojiEditTextView?.dispatchKeyEvent(
					KeyEvent(
						0L,
						0L,
						KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL,
						0,
						0,
						0,
						0,
						6
					)
				)
			}
		}
	}
}
