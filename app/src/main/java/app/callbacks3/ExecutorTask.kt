/*
 * Runs one of three deferred jobs, picked by kind, on whatever thread calls run(). Kind 0 delivers
 * a player message to its target. Kind 1 passes an access-token/app-id pair and app events to a
 * crash-shielded call. Any other kind starts in-app purchase tracking for the context's package.
 * Each instance holds its two arguments until run() and shares no state with other instances. Kind
 * 0 lets playback errors escape wrapped in RuntimeException, while the other branches report
 * failures to CrashShieldHandler.
 */
package app.callbacks3

import com.google.android.exoplayer2.PlayerMessage
import android.content.Context

import androidx.media3.exoplayer.ExoPlaybackException
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import iap.InAppPurchaseTracker
import iap.InAppPurchaseUtils
import mediautil.Log

/**
 * kind picks the branch; first and second must match the types that branch casts to.
 */
class ExecutorTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Only the type of first is checked; it is not used after this.
                first as PlayerInternal
                val message = second as PlayerMessage
                try {
                    // isCanceled is read under the message's lock; a message canceled before
                    // delivery returns here and is never marked processed.
                    synchronized(message) {
                        if (message.isCanceled) return
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload)
                        return
                    } finally {
                        // The message is marked processed whether handleMessage returns or throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // By the time this runs, the finally block has already marked the message
                    // processed; the checked exception is logged, then rethrown unchecked.
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            1 -> {
                val accessTokenAppId = first as com.facebook.appevents.AccessTokenAppIdPair
                val appEvents = second as com.facebook.appevents.C_2

                // The guard and error reporting use j_2's flag, though the call goes to k_2.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.j_2::class.java)) {
                    try {
                        com.facebook.appevents.k_2.a(accessTokenAppId, appEvents)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, com.facebook.appevents.j_2::class.java)
                    }
                }


            }

            else -> {
                val billingClientVersion = first as InAppPurchaseUtils.BillingClientVersion
                val context = second as Context
                // Once InAppPurchaseTracker is flagged, tracking is skipped; failures are reported
                // instead of thrown.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseTracker::class.java)) {
                    try {
                        // Only the context's package name reaches startTracking.
                        val packageName = context.packageName
                        InAppPurchaseTracker.startTracking(billingClientVersion, packageName)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseTracker::class.java)
                    }
                }

            }
        }
    }


}
