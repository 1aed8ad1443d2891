/*
 * Two-argument callback serving two screens, chosen by kind. Kind 0 receives the result of
 * requestSignIn in SignInCoroutine. On true it logs an event and opens ReferralActivity, and on
 * false it shows the second argument as a toast. Any other kind takes an action string and an
 * optional UnsplashPhoto from ViewCategories and opens an Unsplash web page.
 */
package app.dialer.handlers

import android.content.Intent
import analytics.AnalyticsEvent
import base.ActivityHost
import utils.AppUtils
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.ui.activities.background.ViewCategories
import com.zenvovo.phoneapp.ui.activities.referral.ReferralActivity
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

class ReferralOrCategoryHandler(private val target: ActivityHost, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(param1: Any?, param2: Any?): Any? {
        when (kind) {
            0 -> {
                val dialerActivityv2 = target as DialerActivityv2
                param1 as Boolean
                param2 as String?
                if (param1) {
                    AppUtils.logEvent(AnalyticsEvent("REFERRAL_FROM_MENU"))
                    val intent = Intent(dialerActivityv2, ReferralActivity::class.java)
                    dialerActivityv2.startActivity(intent)
                } else AppUtils.showToast(dialerActivityv2, param2)
            }
            else -> {
                val viewCategories = target as ViewCategories
                param1 as String
                param2 as UnsplashPhoto?
                param2?.let {
                    // OPEN_PROFILE opens the photographer's page; e.g. username "abc" gives the
                    // path /@abc plus the referral query. Any other action opens the Unsplash home
                    // page.
                    if (param1 == "OPEN_PROFILE") {
                        AppUtils.openUrl(
                            viewCategories, "https://unsplash.com/@" +
                            it.user.username +
                            "?utm_source=Jolt&utm_medium=referral"
                        )
                    } else {
                        AppUtils.openUrl(
                            viewCategories, "https://unsplash.com/?utm_source=Jolt&utm_medium=referral"
                        )
                    }
                }
            }
        }
        return Unit
    }
}
