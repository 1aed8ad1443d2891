/*
 * Dispatches clicks by caseIndex to seven handlers across unrelated screens, casting target to the
 * screen each index expects. Most handlers read state from that screen, such as pending
 * permissions, group members, the typed code or assigned ringtone data. They then start another
 * activity through an Intent or launcher, show a sheet, or report an error message.
 */
package app.calls

import android.content.Context
import android.content.Intent
import android.view.View
import app.callbacks.ResultCallback
import utils.AppUtils
import app.sheets.ContactRingtoneFragment
import app.sheets.InfoSheet
import app.sheets.SetStatusSheet
import app.system.SystemHelper
import utils.ActivityUtils
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.model.CallStatus
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import com.zenvovo.phoneapp.modules.verification.SmsVerification
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro
import com.zenvovo.phoneapp.ui.activities.pickers.ContactPickerActivity
import com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity
import com.zenvovo.phoneapp.ui.activities.sounds.RingtoneSettingActivity
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.mukeshsolanki.OtpView
import java.util.ArrayList

class DispatchingClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val activity = target as ManageProfileActivity
                val list = activity.pendingPermissions
                // With nothing pending, the user goes straight to profile creation. Otherwise only
                // the first pending permission is handled, and a key other than the two checked
                // below makes the click do nothing.
                if (list.isEmpty()) {
                    activity.openProfileCreation()
                } else {
                    val permission = list.first()
                    if (permission.key == "RINGER_SYSTEM") {
                        activity.startActivity(Intent(activity, AppRingerActivity::class.java))
                    } else if (permission.key == "WRITE_SETTINGS") {
                        SystemHelper.openWriteSettings(activity)
                    }
                }
            }
            1 -> {
                val fragment = target as GroupDetailFragment
                val contactIds = ArrayList<Int>()
                // map is used only for its side effect of copying each member id into contactIds,
                // which travels with the multi-select picker intent under CONTACT_IDS.
                fragment.members.map { contactIds.add(it.id) }
                val intent = Intent(fragment.requireContext(), ContactPickerActivity::class.java)
                intent.putExtra("MULTI_SELECT", true)
                intent.putExtra("CONTACT_IDS", contactIds)
                fragment.contactPickerLauncher.launch(intent)
            }
            2 -> {
                val verification = target as SmsVerification
                ActivityUtils.hideKeyboard(verification)
                val otpView: OtpView = verification.ui.otpView
                // Codes shorter than four characters never reach verifyCode: "123" shows the error
                // message, while "1234" or anything longer is verified.
                if (ActivityUtils.textOf(otpView).length >= 4) {
                    val codeView: OtpView = verification.ui.otpView
                    verification.verifyCode(ActivityUtils.textOf(codeView))
                } else {
                    val message = verification.getString(2132083859)
                    verification.showError(message)
                }
            }
            3 -> (target as JoltProPackages).selectPackage(0, true)
            4 -> {
                val intro = target as CallStatusIntro
                val callStatus: CallStatus = intro.callStatus
                // The sheet starts from the intro's current status, and ResultCallback(intro, 3)
                // is registered as onStatusSet before show().
                val callback = ResultCallback(intro, 3)
                val sheet = SetStatusSheet()
                sheet.status = callStatus
                sheet.onStatusSet = callback
                sheet.show(intro.supportFragmentManager, "set_status")
            }
            5 -> {
                val fragment = target as ContactRingtoneFragment
                val settings: JoltPreference = fragment.settings
                // restricted becomes true only when settings are limited and the contact either
                // rings with video or custom audio or has no contact assigned.
                var restricted = false
                if (settings.isLimited()) {
                    val assigned = fragment.assignedContacts
                    if (assigned.isRingingVideoOrCustomAudio() || !assigned.isContactAssigned()) {
                        restricted = true
                    }
                }
                val assignedContacts: AssignedContacts = fragment.assignedContacts
                // Only the combination of restricted and unassigned blocks the user. Limited and
                // unassigned shows the message, while limited with video ringing but an assigned
                // contact still opens ringtone settings.
                if (restricted && !assignedContacts.isContactAssigned()) {
                    val context: Context = fragment.requireContext()
                    AppUtils.show(2132084703, context)
                } else {
                    fragment.openedRingtoneSettings = true
                    val intent = Intent(fragment.requireActivity(), RingtoneSettingActivity::class.java)
                    intent.putExtra("RINGING_TYPE", assignedContacts.ringingType)
                    intent.putExtra("RINGTONE_PATH", assignedContacts.ringingMediaPath)
                    // VIDEO_PATH carries mediaPath only when mediaType is MEDIA_VIDEO; any other
                    // media type sends an empty string.
                    intent.putExtra(
                        "VIDEO_PATH",
                        if (assignedContacts.mediaType == "MEDIA_VIDEO") assignedContacts.mediaPath else ""
                    )
                    intent.putExtra("CUSTOM_CONTACT_GROUP", true)
                    fragment.ringtoneLauncher.launch(intent)
                }
            }
            else -> (target as InfoSheet).dismiss()
        }
    }
}
