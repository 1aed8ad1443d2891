/*
 * Base of the code-entry screen: it inflates the layout, wires verify-manually, resend and the
 * keyboard's Done key to listeners, and leaves verifyCode and resendCode to subclasses. binding is
 * assigned in onCreate, so ui, showError and anything touching the views work only after
 * super.onCreate has run.
 */
package com.zenvovo.phoneapp.modules.verification

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.calls.ActionClickListener
import app.calls.DispatchingClickListener
import app.utils.show
import base.ActivityHost
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SmsVerificationListener
import databinding.SmsVerificationBinding

/**
 * The code entry screen of the SMS verification: the code, verify (codes of 4 or more digits), resend. The
 * sign-in service behind it (SmsVerificationFirebase) checks the code and sends a new one.
 */
abstract class SmsVerification : ActivityHost() {

    lateinit var binding: SmsVerificationBinding
    /**
     * The same object as binding, under a shorter name for subclasses.
     */
    val ui get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SmsVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.verifyManually.setOnClickListener(DispatchingClickListener(this, 2))
        binding.resend.setOnClickListener(ActionClickListener(this, 1))
        val onDone = SmsVerificationListener(this)
        // Returns true only for IME_ACTION_DONE, so that key is consumed and onDone.b runs; other
        // actions fall through to the default handling.
        binding.otpView.setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_DONE).also { if (it) onDone.b() }
        }
    }

    abstract fun verifyCode(code: String)

    abstract fun resendCode()

    fun showError(message: String) {
        binding.error.text = message
        // The text is set before the view is shown, so it never appears with the previous message.
        binding.error.show()
    }
}
