/*
 * The coroutine runs in the sheet's lifecycleScope and calls getClaimed with the user id and token
 * from claimRewardsNow. grantTrials turns the returned list into a count. A positive count is
 * recorded and then announced in a non-cancelable dialog. A count of zero, a failed response or an
 * empty response shows a toast instead.
 */
package app.referral.sheets

import alerts.DialogBuilderAction
import androidx.lifecycle.lifecycleScope
import com.zenvovo.phoneapp.R
import dialogs.AlertDialogBuilder
import kotlinx.coroutines.launch
import helpers.TrialRewardTracker
import utils.AppUtils

/**
 * Fetches the rewards claimed for the user and turns them into free trial time.
 */
fun NewUserReferralBs.giveUserFreeTrials(userId: Int, token: String) {
    lifecycleScope.launch {
        try {
            val response = referralViewModel.value.repository.getClaimed(userId, token)
            // An empty list counts as a failure; for example, status true with data [] shows
            // referral_trials_failed.
            if (response.status && !response.data.isNullOrEmpty()) {
                val freeTrials = grantTrials(response.data ?: emptyList())

                if (freeTrials > 0) {
                    // Track time for reward
                    TrialRewardTracker.addTrials(freeTrials)
                    val context = requireContext()
                    val builder = AlertDialogBuilder(context, 2132148731)
                    builder.setCancelable(false)
                    DialogBuilderAction(this@giveUserFreeTrials, 5).invoke(builder)
                    builder.create().show()
                } else {
                    activity?.let { AppUtils.showToast(it, getString(R.string.referral_no_trials)) }
                }
            } else {
                activity?.let { AppUtils.showToast(it, getString(R.string.referral_trials_failed)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopLoading()
    }
}
