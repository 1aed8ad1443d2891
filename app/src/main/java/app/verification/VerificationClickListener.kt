/*
 * Handles clicks in one of two ways, chosen by kind. For kind 0 the owner is the SMS verification
 * activity: it hides the keyboard, shows a progress dialog, then asks Firebase phone auth to send
 * a fresh code to the activity's number. The owner must match the kind, or the cast throws
 * ClassCastException.
 */
package app.verification

import android.view.View
import app.referral.sheets.ThemeChooserDialog
import utils.ActivityUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase
import java.util.concurrent.TimeUnit

class VerificationClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = owner as SmsVerificationFirebase
                ActivityUtils.hideKeyboard(activity)
                // The progress message takes the phone number as a format argument of the string
                // resource.
                activity.showProgress(activity.getString(R.string.regenerate_otp_title),
                    activity.resources.getString(R.string.regenerate_otp_message, activity.getPhoneNumber()))
                val auth = FirebaseAuth.getInstance()
                val phoneNumber = activity.getPhoneNumber()
                val unit = TimeUnit.SECONDS
                // Converting seconds to seconds leaves the value unchanged, so the timeout is 60
                // seconds.
                val timeout = unit.convert(60L, unit)
                val callbacks = activity.callbacks
                // The verification outcome reaches the activity's own callbacks, and the request
                // is tied to that activity.
                PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber(phoneNumber)
                    .setTimeout(timeout, unit).setActivity(activity).setCallbacks(callbacks).build())
            }
            else -> {
                // Any kind other than 0 selects option 1 in the theme dialog.
                val dialog = owner as ThemeChooserDialog
                dialog.selectOption(1)
            }
        }
    }
}
