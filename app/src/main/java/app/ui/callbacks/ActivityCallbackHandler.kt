/*
 * Implements five unrelated callback interfaces in one class that holds a single untyped target.
 * Each callback casts target to the type it serves, so an instance must be registered only for the
 * callback that matches what it holds; otherwise the cast throws ClassCastException. The callbacks
 * share no state and need no call order.
 */
package app.ui.callbacks

import continuation.DualTaskContinuation
import source.TaskSource
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.ui.activities.ExplainTrialAndPremium
import com.zenvovo.phoneapp.ui.activities.trimmer.ActVideoTrimmer
import com.android.billingclient.api.BillingResult
import consent.ConsentInformation.ConsentInfoUpdateListener
import state.StateChangeListener
import com.android.billingclient.api.PurchasesResponseListener as CompletionCallback
import provider.ContentProvider
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection

/**
 * Shared callback wrapper; each callback casts [target] to the type it works on.
 */
class ActivityCallbackHandler(private val target: Any)
    : CriticalSection<Any?>
    , SuccessContinuation<Any?, Any?>
    , ConsentInfoUpdateListener
    , StateChangeListener, CompletionCallback {

    /** Keeps the trimmer seekbar between its start and end positions. */
    override fun onStateHasChanged(value: Number) {
        val trimmer = target as ActVideoTrimmer
        // value must be a boxed Long; any other Number type makes this cast throw.
        val longValue = value as Long

        // Example with start 1000 and end 5000: 3000 seeks to 3000, and 6000 moves the seekbar to
        // 5000. 500 moves it to 1000 and, if the player is playing, seeks there. Values equal to
        // either bound match no branch and do nothing.
        when {
            longValue < trimmer.endPosition && longValue > trimmer.startPosition -> trimmer.seekTo(longValue)

            longValue > trimmer.endPosition -> {
                trimmer.seekbar().apply {
                    f = trimmer.endPosition
                    a()
                }
            }

            longValue < trimmer.startPosition -> {
                trimmer.seekbar().apply {
                    f = trimmer.startPosition
                    a()
                }

                if (trimmer.player?.isPlaying == true)
                    trimmer.seekTo(trimmer.startPosition)
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<com.android.billingclient.api.Purchase>) {
        (target as ExplainTrialAndPremium).handlePurchases(billingResult, purchases, false)
    }

    override fun execute(): Any? {
        return (target as ContentProvider).fetch()
    }

    override fun onConsentInfoUpdateSuccess() {
        val activity = target as DialerActivityv2
        if (activity.consentInformation.isConsentFormAvailable) {
            activity.loadConsentForm()
        }
    }

    override fun then(result: Any?): Task<Any?> {
        val source = target as TaskSource

        // Both loads start here. whenAllComplete waits until both have finished, whether they
        // succeed or fail, and then DualTaskContinuation runs on source.executor with both tasks;
        // result is ignored.
        val first = source.primaryStore.load()
        val second = source.secondaryStore.load()

        return Tasks.whenAllComplete(first, second).continueWithTask(
            source.executor,
            DualTaskContinuation(source, first, second)
        )
    }
}
