package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityContactSupportBinding

/**
 * Contact support (Settings, "contact_support"): the message goes out by e-mail. Its billing client's purchase results
 * are handed on; once the pending app.callbacks3.TrimmerBillingCallback compiles, that listener is TrimmerBillingCallback(this).
 */
class ContactSupport : ProBillingActivity() {

    val binding by lazy { ActivityContactSupportBinding.inflate(layoutInflater) }

    override val progress get() = binding.progress
    override val purchasesListener = PurchasesUpdatedListener { result, purchases ->
        dismissProgress()
        handlePurchases(result, purchases, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.send.setOnClickListener {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_support_title))
                .putExtra(Intent.EXTRA_TEXT, binding.message.text.toString()))
        }
    }
}
