/*
 * Starts a sign-in through the activity's googleDriveHelper and routes the outcome to
 * ReferralOrCategoryHandler kind 0.
 */
package app.dialer.handlers

import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2

class SignInCoroutine(private val activity: DialerActivityv2) {
    suspend fun signIn() {
        activity.googleDriveHelper
            .requestSignIn(activity, true, ReferralOrCategoryHandler(activity, 0))
    }
}
