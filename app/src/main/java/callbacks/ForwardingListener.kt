/*
 * Adapts one owner object to five unrelated callback interfaces: media frame-processing errors,
 * ringtone picker results, billing purchase queries, preference clicks and player listener events.
 * The only state is owner, and each override casts it to the type its callback expects, so an
 * instance only works for the callbacks matching the owner it was built with. A different owner
 * type makes the cast throw ClassCastException.
 */
package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.VideoFrameProcessingException
import androidx.preference.Preference
import com.android.billingclient.api.QueryPurchasesParams as PurchaseQuery
import com.android.billingclient.api.PurchasesResponseListener as PurchasesListener
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.CallSIMFragment
import com.zenvovo.phoneapp.ui.activities.SubscriptionsActivity
import com.zenvovo.phoneapp.ui.activities.sounds.SIMRingtonesActivity
import app.callbacks3.ActivityCallbackWrapper
import app.callbacks3.PlaybackInfo
import utils.AppUtils
import mediautil.ListenerSet
import playback.PlayerEvents

class ForwardingListener(val owner: Any) : androidx.media3.effect.p_2.a_2,
    ListenerSet.Event<Any?>,
    Preference.OnPreferenceClickListener,
    PurchasesListener,
    ActivityResultCallback<Any?> {

    override fun a(e: VideoFrameProcessingException) {
        // The wrapped listener's outer processor runs the error task on its executor.
        val processor = (owner as androidx.media3.effect.l_2.b).`this$0`
        processor.f.execute(ProcessorTaskRunnable(0, processor, e))
    }

    override fun onActivityResult(result: Any?) {
        val activity = owner as SIMRingtonesActivity

        // A null result leaves the preferences untouched and skips refreshing the SIM list.
        val ringtoneUri: Uri? = result as Uri?
        AppUtils.log("Ringtone Selected - $ringtoneUri")
        if (ringtoneUri != null) {
            val prefUtil = activity.prefs()

            // selectedSim must be non-null here or !! throws. An empty name skips saving but the
            // list is still rebuilt.
            if (activity.selectedSim!!.isNotEmpty()) {
                // For example, a selectedSim of "1" gives the key "ringtone_for_1".
                val key = "ringtone_for_${activity.selectedSim}"
                AppUtils.log("Setting ringtone - $ringtoneUri for sim $key")

                // commit writes synchronously, so the save is finished before populateSimList
                // rebuilds the list.
                prefUtil.sharedPrefs.edit().putString(key, ringtoneUri.toString()).commit()
            }

            activity.populateSimList()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onQueryPurchasesResponse(billingResult: com.android.billingclient.api.BillingResult, list: List<com.android.billingclient.api.Purchase>) {
        val activity = owner as SubscriptionsActivity

        activity.hideProgress()
        // The cast to Collection<Nothing> only satisfies addAll's type; the Purchase objects are
        // added unchanged, and results from later queries accumulate in the same list.
        activity.purchases.addAll(list as Collection<Nothing>)
        activity.updatePurchaseState()

        val billingClient = activity.billingClient
        // After each response it starts another query for "inapp" products, whose result goes to
        // an ActivityCallbackWrapper around the same activity.
        billingClient.queryPurchasesAsync(PurchaseQuery
            .Builder()
            .apply {
                this.productType = "inapp"
            }.build(), ActivityCallbackWrapper(activity))
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = owner as CallSIMFragment
        // The boolean returned tells the preference framework whether the click was handled.
        return CallSIMFragment.onCallSimPreferenceClick(fragment, preference)
    }

    override fun invoke(listener: Any) {
        val i = owner as PlaybackInfo
        val playerListener = listener as PlayerEvents.Listener
        // ListenerSet calls this once for each registered listener, passing the current playback
        // state and playWhenReady.
        playerListener.onStateChanged(i.playbackState, i.playWhenReady)
    }
}
