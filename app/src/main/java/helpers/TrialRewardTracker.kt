package helpers

import app.ApplicationHolder
import utils.prefs

object TrialRewardTracker {

    /** Ads show to every user who has not bought the app. */
    fun shouldShowAds(): Boolean =
        ApplicationHolder.application?.prefs()?.getString("is_user_purchased", "").isNullOrEmpty()
}
