/*
 * Completes the call status sign-in once a Firebase ID token request returns. It needs both a
 * non-empty token and the signed-in user's phone number. It then stores the token, logs the end
 * event and hands the number and the next step to the intro activity.
 */
package listeners

import analytics.AnalyticsEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro
import utils.AppUtils

/**
 * Signs the verified phone user in to the call status service with a fresh Firebase ID token, then saves the
 * number and moves the intro on, as the logged-in path of the verification result does.
 */
class TokenRefreshListener(val activity: CallStatusIntro) : OnCompleteListener<GetTokenResult> {
    override fun onComplete(task: Task<GetTokenResult>) {
        // Progress is hidden for every outcome, success or failure.
        activity.hideProgress()
        val token = if (task.isSuccessful) task.result?.token else null
        val phoneNumber = FirebaseAuth.getInstance().currentUser?.phoneNumber
        // A failed task, a missing token or a user without a phone number shows the error and
        // saves nothing.
        if (token.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) {
            activity.showError(activity.getString(R.string.sth_went_wrong))
            return
        }
        // Stored before the activity's follow-up steps run, so they find the token.
        activity.appPrefs.sharedPreferences.edit().putString("CS_TOKEN", token).apply()
        AppUtils.logEvent(AnalyticsEvent("CS_SIGN_IN_END", 1))
        activity.prefs.savePhoneNumber(phoneNumber)
        activity.updateStatus()
        activity.openNext()
    }
}
