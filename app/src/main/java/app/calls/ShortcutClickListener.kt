/*
 * Handles clicks for six cases chosen by caseIndex: opening managed calls, showing a contact's
 * phone numbers in a dialog, texting the caller of a voicemail, opening a group menu, saving the
 * chosen call-waiting sound, and confirming a confirmation sheet. Each case casts target to the
 * screen it serves, so caseIndex and target must match.
 */
package app.calls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NumberListAdapter
import app.databinding.DialogNumberListBinding
import app.detail.NumberDialogContent
import dialogs.AlertDialogBuilder
import analytics.AnalyticsEvent
import app.referral.sheets.ConfirmSheet
import utils.ActivityUtils
import utils.AppUtils
import app.voicemail.VoicemailFragment
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import com.zenvovo.phoneapp.ui.activities.sounds.CallWaitingSoundActivity
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference

class ShortcutClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val context: Context = target as ManageProfileActivity
                context.startActivity(Intent(context, ManagedCalls::class.java))
            }
            1 -> {
                val activity = target as ContactDetailActivity
                // The dialog is built only while a contact is loaded and the activity is active.
                if (activity.contact != null && ActivityUtils.isActive(activity)) {
                    val numbers = activity.contact?.phoneNumbers ?: emptyList()
                    val adapter = NumberListAdapter(activity, numbers)
                    val rootView = activity.layoutInflater.inflate(2131624338, null, false)
                        ?: throw NullPointerException("rootView")
                    // The inflated layout's root must be a RecyclerView, because it serves as both
                    // the binding root and the list.
                    val recyclerView = rootView as RecyclerView
                    val binding = DialogNumberListBinding(recyclerView, recyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    recyclerView.adapter = adapter
                    val content = NumberDialogContent(activity, binding, adapter)
                    // Cancelable is turned off, and the content fills the builder before create().
                    val builder = AlertDialogBuilder(activity, 2132148731)
                    builder.params.cancelable = false
                    content.invoke(builder)
                    builder.create().show()
                }
            }
            2 -> {
                val voicemail = target as VoicemailFragment
                // The event is logged on every click, even when no activity or number is available
                // and nothing else happens.
                AppUtils.logEvent(AnalyticsEvent("MSG_FRM_VOICEMAIL", 1))
                val activity: Activity? = voicemail.activity
                if (activity != null) {
                    val number = voicemail.call?.number
                    if (number != null) {
                        // Example: the number "5551234" gives the URI sms:5551234, which is opened
                        // with ACTION_VIEW.
                        val uri = Uri.fromParts("sms", number, null)
                        val intent = Intent("android.intent.action.VIEW", uri)
                        try {
                            voicemail.startActivity(intent)
                            // The host task is closed only after startActivity succeeds. If it
                            // throws, a toast is shown and the screen stays open.
                            activity.finishAndRemoveTask()
                        } catch (e: Exception) {
                            AppUtils.showToast(activity, voicemail.getString(2132084092))
                        }
                    }
                }
            }
            3 -> (target as GroupDetailFragment).openGroupMenu()
            4 -> {
                val activity = target as CallWaitingSoundActivity
                val preference: JoltPreference = activity.preferences()
                val value = activity.selectedSound
                val inner: SharedPreferences = preference.inner
                val editor = inner.edit()
                // The selected sound is stored under call_waiting_sound before the toast and
                // finish, so it is already saved when the screen closes.
                editor.putString("call_waiting_sound", value)
                editor.commit()
                editor.apply()
                AppUtils.showToast(activity, activity.getString(2132082961))
                activity.finish()
            }
            else -> {
                val sheet = target as ConfirmSheet
                // The sheet is dismissed before the listener is told about the primary action.
                sheet.dismiss()
                // A null listener means confirming only runs dismiss().
                sheet.listener?.onAction(ConfirmSheet.Action.Primary())
            }
        }
    }
}
