// Stand-in for Firebase Authentication (not served): no server is reached; the signed-in user is whatever a test or the start sets.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {

    /** Null while signed out. */
    var currentUser: FirebaseUser? = null

    /** Signs in with a phone credential whose code is the one PhoneAuthProvider issued for its verification. */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        // Errors here are plain FirebaseExceptions, where Firebase Authentication gives
        // FirebaseAuthInvalidCredentialsException, so a catch of that subclass misses them.
        val (phone, code) = PhoneAuthProvider.pending[credential.verificationId]
            ?: return Tasks.forException(FirebaseException("The verification ID is invalid."))
        if (credential.smsCode != code) return Tasks.forException(FirebaseException("The SMS verification code is invalid."))
        currentUser = FirebaseUser(phone, "token-$phone", phone)
        return Tasks.forResult(AuthResult(currentUser))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser(val uid: String, private val idToken: String, val phoneNumber: String? = null) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class GetTokenResult(val token: String?)
