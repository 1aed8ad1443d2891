/*
 * Handles completion of the verification task on the SmsVerificationFirebase screen. On success,
 * it returns RESULT_OK with the phone number and a verified flag and closes the screen. On
 * failure, it hides progress, resets verification and shows the sync error, leaving the screen
 * open.
 */
package app.verification

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase

class VerificationResultListener<T>(val activity: SmsVerificationFirebase) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            val intent = Intent().apply {
                putExtra("PHONE_NUMBER", activity.getPhoneNumber())
                putExtra("VERIFIED_STATUS", true)
            }
            // Only on success does the caller get the number with VERIFIED_STATUS true.
            activity.setResult(Activity.RESULT_OK, intent)
            // setResult must come before finish, or the caller would not receive this result.
            activity.finish()
        } else {
            activity.hideProgress()
            activity.resetVerification()
            activity.showError(activity.getString(R.string.sync_error))
        }
    }
}
