/*
 * Counts down 60 seconds, updating the verification screen's timer text every second. When it
 * finishes, it shows the resend label and enables resending again.
 */
package app.verification

import android.os.CountDownTimer
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase

class ResendCountdownTimer(val activity: SmsVerificationFirebase) : CountDownTimer(60000L, 1000L) {
    override fun onFinish() {
        activity.ui.timerText.setText(activity.getString(R.string.resend_code))
        activity.setResendEnabled(true)
    }
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 59,400 ms shows as 59.
        activity.ui.timerText.setText(activity.getString(R.string.seconds_remaining, millisUntilFinished / 1000))
    }
}
