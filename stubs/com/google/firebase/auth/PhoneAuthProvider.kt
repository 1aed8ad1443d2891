// Stand-in for Firebase Authentication's phone sign-in (not served): no SMS is sent; each verifyPhoneNumber issues a
// new 6-digit code, kept in sentCodes (its outbox), and getCredential with that code signs in.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import kotlin.random.Random

object PhoneAuthProvider {

    /** The codes issued, by phone number, newest last: what the SMS would have carried. */
    @JvmStatic
    val sentCodes = mutableMapOf<String, String>()

    internal val pending = mutableMapOf<String, Pair<String, String>>() // verificationId -> (phone, code)

    /**
     * Any phone number is accepted, and onVerificationCompleted and onVerificationFailed are never
     * called, whereas Firebase fails an invalid number and may verify instantly.
     */
    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val code = Random.nextInt(100000, 1000000).toString()
        val verificationId = "verification-" + pending.size
        pending[verificationId] = options.phoneNumber to code
        sentCodes[options.phoneNumber] = code
        Handler(Looper.getMainLooper()).post { options.callbacks.onCodeSent(verificationId, ForceResendingToken()) }
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
    }

    class ForceResendingToken
}

class PhoneAuthCredential(val verificationId: String, val smsCode: String?)

/** The result of a sign-in: the user now signed in. */
class AuthResult(val user: FirebaseUser?)
