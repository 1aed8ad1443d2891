/*
 * Drives Firebase phone sign-in for the number in the intent. onCreate asks Firebase to send a
 * code. The callbacks then store the verification id and lock resend behind a countdown timer,
 * sign in directly when Firebase completes verification itself, or show the error. verifyCode
 * pairs the typed code with the stored id and signs in, with a non-cancelable progress dialog up
 * meanwhile; the sign-in outcome goes to VerificationResultListener.
 */
package com.zenvovo.phoneapp.modules.verification

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import app.utils.hide
import app.verification.ResendCountdownTimer
import app.verification.VerificationClickListener
import app.verification.VerificationResultListener
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.zenvovo.phoneapp.R
import java.util.concurrent.TimeUnit

/**
 * Verifies the phone number of extra PHONE_NUMBER by Firebase phone sign-in: a code is sent when the screen
 * opens; a signed-in number is returned as PHONE_NUMBER with VERIFIED_STATUS true.
 */
class SmsVerificationFirebase : SmsVerification() {

    /**
     * Empty until onCodeSent; every credential made in verifyCode uses it.
     */
    private var verificationId = ""

    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            // The qualified this is needed because the parameter has the same name as the field.
            this@SmsVerificationFirebase.verificationId = verificationId
            hideProgress()
            setResendEnabled(false)
            ResendCountdownTimer(this@SmsVerificationFirebase).start()
        }

        // Firebase can finish verification without a typed code, for example by instant
        // verification, and the credential is then used at once.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) = signIn(credential)

        override fun onVerificationFailed(e: FirebaseException) {
            hideProgress()
            // Falls back to the sync_error text when the exception has no message.
            showError(e.message ?: getString(R.string.sync_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a number there is nothing to verify: the caller gets RESULT_OK with an empty
        // PHONE_NUMBER, and the screen closes before any request is made.
        if (getPhoneNumber().isEmpty()) {
            setResult(RESULT_OK, Intent().putExtra("PHONE_NUMBER", ""))
            return finish()
        }
        ui.message.text = getString(R.string.otp_sent_to, getPhoneNumber())
        // Firebase waits up to 60 seconds for automatic retrieval of the code; setActivity ties
        // the request to this screen.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
            .setPhoneNumber(getPhoneNumber()).setTimeout(60L, TimeUnit.SECONDS).setActivity(this).setCallbacks(callbacks).build())
    }

    fun getPhoneNumber(): String = intent.getStringExtra("PHONE_NUMBER") ?: ""

    override fun verifyCode(code: String) {
        showProgress(getString(R.string.verifying_otp), getPhoneNumber())
        signIn(PhoneAuthProvider.getCredential(verificationId, code))
    }

    private fun signIn(credential: PhoneAuthCredential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, VerificationResultListener(this))
    }

    override fun resendCode() = VerificationClickListener(this, 0).onClick(ui.resend)

    fun setResendEnabled(enabled: Boolean) {
        ui.resend.isEnabled = enabled
    }

    fun showProgress(title: String, message: String) {
        hideLoading()
        // hideLoading runs before dialog is replaced; setCancelable(false) keeps back presses and
        // outside taps from closing the new dialog.
        dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).show()
    }

    fun hideProgress() = hideLoading()

    fun resetVerification() {
        // Clears the typed code and hides the error, so a new attempt starts blank.
        ui.otpView.setText("")
        ui.error.hide()
    }
}
