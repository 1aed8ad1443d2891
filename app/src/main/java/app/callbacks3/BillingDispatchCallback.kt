/*
 * Routes purchase updates and listener-set events to the object held in owner, which each callback
 * casts to the type it needs. Purchase updates go to an ExplainTrialAndPremium activity. For
 * listener events, kind 0 delivers a cue group to a player listener and every other kind only
 * casts the listener.
 */
package app.callbacks3

import com.android.billingclient.api.PurchasesUpdatedListener as PurchasesCallback
import com.android.billingclient.api.BillingResult
import com.zenvovo.phoneapp.ui.activities.ExplainTrialAndPremium
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import mediautil.ListenerSet
import playerapi.Player
import sourceevents.EventDispatcher
import subtitles.CueGroup

class BillingDispatchCallback(@JvmField val owner: Any?, @JvmField val kind: Int) :
    ListenerSet.Event<Any?>,
    ListenerRegistry.Event<Any?>,
    EventDispatcher.Event,
    PurchasesCallback {
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: List<com.android.billingclient.api.Purchase>?
    ) {
        val activity = owner as ExplainTrialAndPremium
        // Progress is hidden first, then the billing result and possibly null purchase list are
        // passed on unchanged, with true as the third argument.
        activity.hideProgress()
        activity.handlePurchases(billingResult, purchaseList, true)
    }

    override fun invoke(o: Any) {
        // Kind 0 requires owner to be a CueGroup; other kinds never read owner.
        when (kind) {
            0 -> {
                val cueGroup = owner as CueGroup

                (o as Player.Listener).onCues(cueGroup)

            }

            else -> {
                // Only the listener's type is checked
                o as AnalyticsListener
            }
        }
    }
}
