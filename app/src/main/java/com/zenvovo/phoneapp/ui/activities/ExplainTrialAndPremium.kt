/*
 * Shows the trial or Pro status and links to buying Pro. Restore asks the billing client for
 * in-app purchases. Billing results reach handlePurchases, which ends in updatePurchaseState, so
 * the status line refreshes after a restore as well as on start.
 */
package com.zenvovo.phoneapp.ui.activities

import app.ui.callbacks.ActivityCallbackHandler
import android.os.Bundle
import android.text.format.DateUtils
import app.callbacks3.BillingDispatchCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityExplainTrialBinding
import helpers.TrialRewardTracker

/** Explains the free trial (earned through referrals) and Premium: buy it, or restore a purchase. */
class ExplainTrialAndPremium : ProBillingActivity() {

    val binding by lazy { ActivityExplainTrialBinding.inflate(layoutInflater) }

    override val progress get() = binding.progress
    override val purchasesListener = BillingDispatchCallback(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.getPremium.setOnClickListener { startActivity(android.content.Intent(this, JoltProPackages::class.java)) }
        binding.restore.setOnClickListener {
            // Only INAPP purchases are queried; subscriptions are not part of a restore here.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.Builder().apply { productType = BillingClient.ProductType.INAPP }.build(), ActivityCallbackHandler(this))
        }
        updatePurchaseState()
    }

    override fun updatePurchaseState() {
        val end = TrialRewardTracker.trialEnd()
        // Order matters: Pro wins over any trial. With isLimited true and end at 0 or in the past,
        // the text is trial_none; with end an hour ahead, it is trial_until with that date.
        binding.trialStatus.text = when {
            !appPrefs.isLimited() -> getString(R.string.pro_active)
            // FORMAT_SHOW_DATE shows the date alone, without the time.
            end > System.currentTimeMillis() -> getString(R.string.trial_until, DateUtils.formatDateTime(this, end, DateUtils.FORMAT_SHOW_DATE))
            else -> getString(R.string.trial_none)
        }
    }
}
