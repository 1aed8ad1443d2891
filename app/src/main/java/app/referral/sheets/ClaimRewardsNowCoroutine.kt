/*
 * The work runs in the sheet's lifecycleScope, so it is cancelled with that lifecycle. The cached
 * Google data is read from preferences and sent to trackDownload along with the referral fields. A
 * successful response hands its user id and token to giveUserFreeTrials, and the server message is
 * toasted either way.
 */
package app.referral.sheets

import androidx.lifecycle.lifecycleScope
import com.zenvovo.phoneapp.data.model.Claimed
import com.zenvovo.phoneapp.data.model.ReferralInfo
import com.zenvovo.phoneapp.data.model.TempGoogleData
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import kotlinx.coroutines.launch
import utils.AppUtils

/**
 * Tracks the referral install with the saved Google account data and,
 * when the server accepts it, grants the claimed rewards.
 */
fun NewUserReferralBs.claimRewardsNow(info: ReferralInfo) {
    lifecycleScope.launch {
        val preferences: JoltPreference = settings
        val json = preferences.sharedPreferences.getString("TEMP_GOOGLE_DATA", null)
        // With no stored JSON, each Google field is sent as an empty string.
        val googleData =
            if (json == null) null else preferences.gson.fromJson(json, TempGoogleData::class.java)
        val response = referralViewModel.value.repository.trackDownload(
            googleData?.idToken ?: "",
            googleData?.email ?: "",
            googleData?.name ?: "",
            googleData?.picture ?: "",
            info.code,
            info.installTime,
            info.clickTime
        )
        if (response.status) {
            activity?.let { AppUtils.showToast(it, response.message) }
            val claimed: Claimed? = response.data
            // A success without data passes userId 0 and an empty token on.
            val userId = claimed?.userId ?: 0
            val token = claimed?.token ?: ""
            hideProgress()
            // giveUserFreeTrials launches its own coroutine and returns at once, so stopLoading
            // below runs before the trials are fetched.
            giveUserFreeTrials(userId = userId, token = token)
        } else {
            activity?.let { AppUtils.showToast(it, response.message) }
        }
        stopLoading()
    }
}
