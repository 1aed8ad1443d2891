/*
 * Shows the user's subscriptions and offers the Pro screen when there are none. onCreate shows
 * progress and queries SUBS purchases, with the answer handed to ForwardingListener.
 * updatePurchaseState renders whatever the purchases list then holds.
 */
package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import app.dialer.handlers.BindingFactory
import callbacks.ForwardingListener
import com.zenvovo.phoneapp.R
import databinding.SubscriptionsBinding

/** The user's purchases: subscriptions (ForwardingListener), then in-app products (ActivityCallbackWrapper). */
class SubscriptionsActivity : ProBillingActivity() {

    val binding by lazy { BindingFactory(this, 2).invoke() as SubscriptionsBinding }
    /**
     * The list updatePurchaseState reads; its order sets the order of the lines.
     */
    val purchases = mutableListOf<Purchase>()

    override val progress get() = binding.progress
    /**
     * Purchase updates arriving on this screen are ignored.
     */
    override val purchasesListener = PurchasesUpdatedListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.include.toolbar, getString(R.string.subscriptions_title))
        binding.subscribe.setOnClickListener { startActivity(Intent(this, JoltProPackages::class.java)) }
        showProgress()
        billingClient.queryPurchasesAsync(QueryPurchasesParams.Builder().apply { productType = BillingClient.ProductType.SUBS }.build(),
            ForwardingListener(this))
    }

    override fun updatePurchaseState() {
        // Each purchase may hold several product ids: purchases with ["a"] and ["b","c"] give
        // three lines, a, b and c.
        binding.status.text = if (purchases.isEmpty()) getString(R.string.subscriptions_none)
        else purchases.flatMap { it.products }.joinToString("\n")
        // The subscribe button is offered only while the list is empty.
        binding.subscribe.setVisibility(if (purchases.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE)
    }
}
