/*
 * Binds the SMS verification screen: a message, the OTP input, an error text, a verify-manually
 * button, a timer text and a resend button. Every view is found with requireViewById as the
 * binding is built, so a missing id throws then. inflate uses no parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mukeshsolanki.OtpView
import com.zenvovo.phoneapp.R

/** View binding of layout/sms_verification. */
class SmsVerificationBinding(val root: View) {
    val message: TextView = ViewCompat.requireViewById(root, R.id.sms_message)
    val otpView: OtpView = ViewCompat.requireViewById(root, R.id.otp_view)
    val error: TextView = ViewCompat.requireViewById(root, R.id.sms_error)
    val verifyManually: Button = ViewCompat.requireViewById(root, R.id.verify_manually)
    val timerText: TextView = ViewCompat.requireViewById(root, R.id.timer_text)
    val resend: Button = ViewCompat.requireViewById(root, R.id.resend)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.sms_verification, null, false))

        @JvmStatic
        fun bind(view: View) = SmsVerificationBinding(view)
    }
}
