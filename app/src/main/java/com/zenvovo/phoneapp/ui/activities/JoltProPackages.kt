/*
 * Lists the Pro lifetime products and starts a purchase for the chosen one. onCreate shows
 * progress and queries product details for every id in pro_lifetime_packages, with the answer
 * going to BillingPurchasesListener. Taps on a row or on the buy button go through selectPackage
 * to launchPurchase, and the store's result comes back through purchasesListener. The other
 * buttons open the trial explanation, the subscriptions screen, support or an info task.
 */
package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.PackagesAdapter
import app.callbacks2.BillingPurchasesListener
import app.callbacks2.SettingsInsetsListener
import app.messaging.MessagingTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityJoltProPackagesBinding

/**
 * The Pro screen: the lifetime packages from the store; a picked package goes to the store's purchase flow, whose
 * result is handed to handlePurchases (SettingsInsetsListener). Once the pending merged listeners compile, the insets are
 * ProPackagesListener(this), the buy button DispatchingClickListener(this, 3) and the suggestions MultiClickListener(this, 3);
 * until then the lambdas below do their part.
 */
class JoltProPackages : ProBillingActivity() {

    val binding by lazy { ActivityJoltProPackagesBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the adapter is built on first use in onCreate; a tapped row passes its index and
     * buys at once.
     */
    val adapter: Lazy<PackagesAdapter> = lazy { PackagesAdapter { selectPackage(it, true) } }

    override val progress get() = binding.progress
    override val purchasesListener = SettingsInsetsListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.productsList.layoutManager = LinearLayoutManager(this)
        binding.productsList.adapter = adapter.value
        binding.closeBtn.setOnClickListener { finish() }
        // The buy button always takes the first product in the list.
        binding.buyButton.setOnClickListener { selectPackage(0, true) }
        binding.suggestions.setOnClickListener { onGetSuggestions() }
        binding.info.setOnClickListener { MessagingTask(this, 1).run() }
        binding.explainTrial.setOnClickListener { startActivity(Intent(this, ExplainTrialAndPremium::class.java)) }
        binding.manageSubscription.setOnClickListener { startActivity(Intent(this, SubscriptionsActivity::class.java)) }
        // Stays visible until hideProgress runs.
        showProgress()
        val products = resources.getStringArray(R.array.pro_lifetime_packages)
            .map { QueryProductDetailsParams.Product(it, BillingClient.ProductType.INAPP) }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams(products), BillingPurchasesListener(this))
    }

    fun selectPackage(index: Int, purchase: Boolean) {
        // getOrNull returns null while the list is empty or the index is out of range, for example
        // index 0 before details arrive, so nothing is selected or bought.
        val product = adapter.value.currentList.getOrNull(index) ?: return
        // The selection is recorded even when purchase is false, so callers can highlight a row
        // without buying.
        adapter.value.selected = index
        if (purchase) launchPurchase(product)
    }

    fun onGetSuggestions() {
        // Suggestions are sent through the contact-support screen.
        startActivity(Intent(this, ContactSupport::class.java))
    }
}
