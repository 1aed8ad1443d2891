/*
 * Routes clicks from several screens through one listener, picking the handler by an integer code
 * and casting the untyped target to that screen's type. The handlers cover deleting a dialer
 * digit, messaging a contact, changing the call audio route, requesting suggestions, copying a
 * referral invite link, and a fallback that clears all progress. A target whose type does not
 * match its code throws a ClassCastException on the first click.
 */
package app.dialer.callbacks

import android.content.Context
import android.content.Intent
import android.telecom.CallAudioState
import android.text.SpannableStringBuilder
import android.view.View
import biz.ctunes.callingtunes.modules.dialer.fragments.DialerFragment
import com.zenvovo.phoneapp.modules.dialer.activities.ClipboardHelper
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.incallui.AudioRouteActivity
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.zenvovo.phoneapp.ui.activities.referral.ReferralActivity
import incall.InCallFragment
import incall.InCallPresenter
import logging.Logger
import analytics.AnalyticsEvent
import utils.AppUtils
import progress.ClearAllProgress

class MultiClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Delete the character before the cursor, or the last one when there is no cursor
                val fragment = target as DialerFragment
                with(fragment) {
                    val selectionEnd = binding.digits.selectionEnd
                    // A selectionEnd of 0 means the caret is at the very start, so there is
                    // nothing before it to delete and the click does nothing.
                    if (selectionEnd != 0) {
                        // For "1234" with the caret at 4, index 3 is removed, leaving "123" with
                        // the caret moved back to 3.
                        if (selectionEnd > 0) {
                            val builder = SpannableStringBuilder(binding.digits.text)
                            val start = selectionEnd - 1
                            builder.replace(start, selectionEnd, "")
                            binding.digits.setText(builder)
                            // setText moves the caret, so it is put back where the removed
                            // character was.
                            binding.digits.setSelection(start)
                            onDigitsChanged(binding.digits.text.toString())
                        } else if (binding.digits.text.toString().trim().length >= 1) {
                            val digits = binding.digits.text.toString()
                                .substring(0, binding.digits.text.toString().length - 1)
                            binding.digits.setText(digits)
                            onDigitsChanged(digits)
                        }
                    }
                }
            }

            1 -> {
                val activity = target as ContactDetailActivity
                try {
                    // With no contact loaded the click does nothing.
                    if (activity.contact != null) {
                        activity.onMessageClick()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppUtils.showToast(activity, activity.getString(2132082974))
                }
            }

            2 -> {
                // Change Audio Mode
                val fragment = target as InCallFragment
                // While button 0 is disabled the click is ignored.
                if (fragment.isButtonEnabled(0)) {
                    val presenter = fragment.presenter as InCallPresenter
                    Logger.log(
                        fragment,
                        "onAudioButtonClicked: " + CallAudioState.audioRouteToString(CallStateHolder.audioState.route)
                    )
                    // When route 2 is supported, a separate screen is opened to pick the route;
                    // otherwise the presenter simply toggles it.
                    if (fragment.isAudioRouteSupported(2)) {
                        val context: Context = fragment.requireContext()
                        val intent = Intent(context, AudioRouteActivity::class.java)
                        // The new-task flag is added to the intent before the activity is started
                        // from the fragment's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.startActivity(intent)
                    } else {
                        presenter.toggleAudioRoute()
                    }
                }
            }

            3 ->
                (target as JoltProPackages).onGetSuggestions()

            4 -> {
                // Copy Invite Link
                val activity = target as ReferralActivity
                // Missing referral info or a missing link both become an empty string, and then
                // nothing is logged or copied.
                val inviteLink = activity.preferences.referralInfo?.inviteLink ?: ""
                if (inviteLink.isNotEmpty()) {
                    AppUtils.logEvent(AnalyticsEvent("REFERRAL_INVITE_COPIED", 1))
                    ClipboardHelper.copyToClipboard(activity, inviteLink, activity.getString(2132083864))
                }
            }

            else ->
                (target as ClearAllProgress).clearAll("")
        }
    }
}
