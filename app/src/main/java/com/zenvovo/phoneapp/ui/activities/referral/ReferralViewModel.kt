/*
 * The repository keeps referral codes, rewards, claims, downloads and new users in Firestore, and
 * coroutines reach it through the private Task.await bridge at the end of the file. An inviter's
 * referral is created on first visit. trackDownload validates a new user's code, records the
 * download, raises the inviter's count and issues a numbered user with a random token. getClaimed
 * checks that token and claims the zero-download rewards.
 */
package com.zenvovo.phoneapp.ui.activities.referral

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.data.model.Claimed
import com.zenvovo.phoneapp.data.model.ReferralInfo
import com.zenvovo.phoneapp.data.model.Rewards
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The referral screens' view model: the referral server, shared by ReferralActivity and its new-user sheet. */
class ReferralViewModel : ViewModel() {
    val repository = ReferralRepository(FirebaseFirestore.getInstance())
}

/** A referral server answer: [status] true on success, [message] to show, and its [data]. */
class ApiResponse<T>(val status: Boolean, val message: String, val data: T)

/**
 * The referral server over Firestore: `referrals` (a user's code, invite link, downloads and email, by account key),
 * `rewards`, `claimed` (a reward claimed by a user), `downloads` (by the new user's email) and `users` (new users' tokens).
 */
class ReferralRepository(private val db: FirebaseFirestore) {

    /**
     * Returns null when the document does not exist, since toObject gives null for a missing
     * snapshot.
     */
    suspend fun referralInfo(uid: String): ReferralInfo? = db.collection("referrals").document(uid).get().await().toObject(ReferralInfo::class.java)

    /** The account's referral; on its first visit, a code of its own and an invite link: [storeLink] with the code in its install referrer. */
    suspend fun referralFor(uid: String, email: String?, storeLink: String): ReferralInfo? {
        // An existing referral is returned as it is, so the account keeps the same code on every
        // visit.
        referralInfo(uid)?.let { return it }
        if (uid.isEmpty()) return null
        var code: String
        // Draws 8-character uppercase codes from random UUIDs until no referral uses the code. A
        // UUID starting 3f9a1c2e gives 3F9A1C2E.
        do code = UUID.randomUUID().toString().take(8).uppercase() while (!db.collection("referrals").whereEqualTo("code", code).get().await().isEmpty)
        // The referrer value is URL-encoded, so referral_code=ABCD1234 becomes
        // referral_code%3DABCD1234.
        return ReferralInfo(code, "$storeLink&referrer=" + Uri.encode("referral_code=$code"), email = email)
            .also { db.collection("referrals").document(uid).set(it).await() }
    }

    suspend fun rewards(): List<Rewards> = db.collection("rewards").orderBy("downloadsRequired").get().await().toObjects(Rewards::class.java)

    suspend fun claim(uid: String, reward: Rewards): ApiResponse<Rewards?> {
        val downloads = referralInfo(uid)?.downloads ?: 0
        // There is one claim document per user and reward, keyed uid_rewardId, so a repeated claim
        // finds it.
        val doc = db.collection("claimed").document("${uid}_${reward.id}")
        return when {
            // The checks run in order. First the download count: 3 of 5 required gives "2 more
            // downloads needed". Then an existing claim document.
            downloads < reward.downloadsRequired -> ApiResponse(false, "${reward.downloadsRequired - downloads} more downloads needed", null)
            doc.get().await().exists() -> ApiResponse(false, "Reward already claimed", null)
            else -> doc.set(mapOf("user" to uid, "rewardId" to reward.id)).await().let { ApiResponse(true, "Reward claimed", reward) }
        }
    }

    suspend fun trackDownload(idToken: String, email: String, name: String, picture: String, code: String, installTime: Long, clickTime: Long): ApiResponse<Claimed?> {
        val referrer = db.collection("referrals").whereEqualTo("code", code).get().await().documents.firstOrNull()
            ?: return ApiResponse(false, "Invalid referral code", null)
        val info = referrer.toObject(ReferralInfo::class.java)!!
        // Refused when the code belongs to the same email or to the account signed in now.
        if (referrer.id == email || info.email == email || referrer.id == FirebaseAuth.getInstance().currentUser?.uid)
            return ApiResponse(false, "Your own referral code cannot be used", null)
        val download = db.collection("downloads").document(email)
        // Each email can count one download. A repeat, or an empty token, is refused before
        // anything is written.
        if (idToken.isEmpty() || download.get().await().exists()) return ApiResponse(false, "Referral already used", null)
        download.set(mapOf("code" to code, "name" to name, "installTime" to installTime, "clickTime" to clickTime)).await()
        // Writes the whole referral back with downloads one higher.
        referrer.reference.set(info.copy(downloads = info.downloads + 1)).await()
        // The new user's id is the current users count plus one, so with 4 users the next id is 5.
        val userId = db.collection("users").get().await().size() + 1
        val token = UUID.randomUUID().toString()
        db.collection("users").document(userId.toString()).set(mapOf("token" to token, "email" to email)).await()
        return ApiResponse(true, "Referral validated", Claimed(userId, token))
    }

    suspend fun getClaimed(userId: Int, token: String): ApiResponse<List<Rewards>?> {
        val user = db.collection("users").document(userId.toString()).get().await()
        // The token must match the one trackDownload stored for that id.
        if (!user.exists() || user.getString("token") != token) return ApiResponse(false, "Unknown user", null)
        val rewards = db.collection("rewards").whereEqualTo("downloadsRequired", 0).get().await().toObjects(Rewards::class.java)
        // Claims each zero-download reward now and returns only those whose claim succeeded, so
        // rewards already claimed drop out.
        return ApiResponse(true, "", rewards.filter { claim(FirebaseAuth.getInstance().currentUser?.uid ?: user.getString("email")!!, it).status })
    }
}

/**
 * Suspends until the Task completes. Success resumes with its result, and failure throws its
 * exception in the caller.
 */
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener { if (it.isSuccessful) cont.resume(it.result) else cont.resumeWithException(it.exception!!) }
}
