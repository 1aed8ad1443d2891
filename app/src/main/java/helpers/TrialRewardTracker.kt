/*
 * Keeps the trial's end time in preferences and decides from it, and from the purchase flag,
 * whether ads appear.
 */
package helpers

import app.ApplicationHolder
import utils.prefs

/** Ads and trial time: the referral rewards add trial days (TRIAL_END); ads show to a user who has not bought the app and has no trial left. */
object TrialRewardTracker {

    private const val DAY = 24 * 60 * 60 * 1000L

    private val prefs get() = ApplicationHolder.application!!.prefs()

    fun trialEnd(): Long = prefs.getLong("TRIAL_END", 0)

    fun addTrials(days: Int) {
        // Days are added to the later of the stored end and now. An end 2 days ahead plus 3 days
        // ends 5 days ahead; an end in the past plus 3 days ends 3 days from now.
        prefs.edit().putLong("TRIAL_END", maxOf(trialEnd(), System.currentTimeMillis()) + days * DAY).apply()
    }

    fun shouldShowAds(): Boolean =
        prefs.getString("is_user_purchased", "").isNullOrEmpty() && System.currentTimeMillis() >= trialEnd()
}
