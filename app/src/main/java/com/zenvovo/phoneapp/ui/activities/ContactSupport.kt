/*
 * Lets the user write a message and send it to support by e-mail. The text field's content becomes
 * the mail body, with the title string as the subject. The billing members are only the hooks
 * ProBillingActivity requires.
 */
package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.callbacks3.TrimmerBillingCallback
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityContactSupportBinding

/**
 * Contact support (Settings, "contact_support"): the message goes out by e-mail. Its billing client's purchase results
 * are handed on (TrimmerBillingCallback).
 */
class ContactSupport : ProBillingActivity() {

    val binding by lazy { ActivityContactSupportBinding.inflate(layoutInflater) }

    /**
     * The getter reads binding on each access, inflating it the first time.
     */
    override val progress get() = binding.progress
    override val purchasesListener = TrimmerBillingCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.send.setOnClickListener {
            // ACTION_SENDTO with a mailto: URI limits the handlers to e-mail apps; the address
            // comes from support_email.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_support_title))
                .putExtra(Intent.EXTRA_TEXT, binding.message.text.toString()))
        }
    }
}
