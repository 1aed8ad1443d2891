/*
 * Handles clicks for three screens chosen by caseIndex. Index 0 opens the profile sheet, index 1
 * asks SMS verification to resend its code, and any other index builds a CallStatus from the
 * status sheet's two text fields and saves it in a coroutine tied to that sheet.
 */
package app.calls

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.coroutines.ScopeUtils
import app.sheets.SetStatusSheet
import com.google.android.material.textfield.TextInputEditText
import com.zenvovo.phoneapp.data.model.CallStatus
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.modules.verification.SmsVerification
import com.vanniktech.emoji.EmojiEditText
import kotlinx.coroutines.launch

class ActionClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> (target as ManageProfileActivity).showProfileSheet(true)
            1 -> (target as SmsVerification).resendCode()
            else -> {
                val sheet = target as SetStatusSheet
                sheet.setLoading(true)
                val emoji: AppCompatEditText = sheet.ui.emoji as EmojiEditText
                var emojiText = emoji.text.toString()
                // Only a zero-length field falls back to the default CallStatus emoji, so a single
                // space is kept as typed. Example: an empty emoji and the status "Busy" give
                // CallStatus(default emoji, "Busy").
                if (emojiText.length == 0) {
                    emojiText = CallStatus("\u26a1", "Click 'Update Status'").emoji
                }
                val statusField: AppCompatEditText = sheet.ui.status as TextInputEditText
                val statusText = statusField.text.toString()
                val newStatus = if (statusText.length == 0) CallStatus("\u26a1", "Click 'Update Status'").status else statusText
                val callStatus = CallStatus(emojiText, newStatus)
                // setLoading(true) has already run, so the sheet is in its loading state while
                // saveStatus runs in the coroutine.
                ScopeUtils.scopeOf(sheet).launch {
                    sheet.saveStatus(callStatus)
                }
            }
        }
    }
}
