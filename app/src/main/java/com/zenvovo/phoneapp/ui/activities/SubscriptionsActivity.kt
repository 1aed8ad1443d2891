package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import app.callbacks3.ActivityCallbackWrapper
import com.zenvovo.phoneapp.R
import databinding.SubscriptionsBinding

/**
 * The user's purchases: subscriptions, then in-app products. Once the pending merged files compile, the binding is
 * BindingFactory(this, 2)() and the subs result goes to callbacks.ForwardingListener(this) (then the inapp query to
 * app.callbacks3.ActivityCallbackWrapper); until then the lambda in onCreate does the subs part.
 */
class SubscriptionsActivity : ProBillingActivity() {

    val binding by lazy { SubscriptionsBinding.inflate(layoutInflater) }
    val purchases = mutableListOf<Purchase>()

    override val progress get() = binding.progress
    override val purchasesListener = PurchasesUpdatedListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.include.toolbar, getString(R.string.subscriptions_title))
        binding.subscribe.setOnClickListener { startActivity(Intent(this, JoltProPackages::class.java)) }
        showProgress()
        billingClient.queryPurchasesAsync(QueryPurchasesParams.Builder().apply { productType = BillingClient.ProductType.SUBS }.build()) { _, list ->
            hideProgress()
            purchases.addAll(list)
            updatePurchaseState()
            billingClient.queryPurchasesAsync(QueryPurchasesParams.Builder().apply { productType = "inapp" }.build(), ActivityCallbackWrapper(this))
        }
    }

    override fun updatePurchaseState() {
        binding.status.text = if (purchases.isEmpty()) getString(R.string.subscriptions_none)
        else purchases.flatMap { it.products }.joinToString("\n")
        binding.subscribe.setVisibility(if (purchases.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE)
    }
}
