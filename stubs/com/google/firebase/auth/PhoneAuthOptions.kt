// Stand-in for Firebase Authentication's PhoneAuthOptions (not served), built as in the library.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    val auth: FirebaseAuth, val phoneNumber: String, val timeoutSeconds: Long, val activity: Activity?,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var timeout = 0L
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { this.timeout = TimeUnit.SECONDS.convert(timeout, unit) }
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }

        fun build(): PhoneAuthOptions {
            require(timeout in 0..120) { "We only support 0-120 seconds for sms-auto-retrieval timeout" }
            require(!phoneNumber.isNullOrEmpty()) { "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()" }
            return PhoneAuthOptions(auth, phoneNumber!!, timeout, activity, requireNotNull(callbacks) { "You must specify callbacks on your PhoneAuthOptions." })
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}
