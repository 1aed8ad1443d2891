/*
 * Bundles several callbacks behind one target object. kind picks between Appearance and Settings
 * preference clicks, and between the two player-event branches. Insets pad the audio route
 * screen's bottom layout. Purchase updates hide progress before JoltProPackages processes the
 * purchases. The two `then` overloads serve different Task chains. One queues an unsubscribe for a
 * topic name on a TopicSubscriber and starts its sync. The other wraps a finished query task into
 * a QueryResult.
 */
package app.callbacks2

import android.view.View
import androidx.preference.Preference
import app.messaging.TopicOperation
import app.messaging.TopicSubscriber
import com.android.billingclient.api.PurchasesUpdatedListener as PurchasesListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AppearanceFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.zenvovo.phoneapp.modules.incallui.AudioRouteActivity
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.google.android.exoplayer2.util.ListenerSet
import firestoreapi.QueryResult
import firestorecore.QueryView
import com.google.android.exoplayer2.analytics.AnalyticsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class SettingsInsetsListener(
    val target: Any,
    val kind: Int,
) : ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Void>,
    Preference.OnPreferenceClickListener,
    OnApplyWindowInsetsListener,
    PurchasesListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val activity = target as AudioRouteActivity
        // 7 selects the system bar insets
        val systemBarInsets = insets.getInsets(7)
        val belowLayout = activity.binding.belowLayout
        // Only the bottom padding changes, set to the system bar inset so belowLayout sits above
        // the navigation bar. The other three paddings keep their current values.
        belowLayout.setPadding(
            belowLayout.paddingLeft,
            belowLayout.paddingTop,
            belowLayout.paddingRight,
            systemBarInsets.bottom,
        )
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPurchasesUpdated(
        result: com.android.billingclient.api.BillingResult,
        purchaseList: List<com.android.billingclient.api.Purchase>?,
    ) {
        val activity = target as JoltProPackages
        // Progress is hidden before the purchases are handled, so it clears whatever
        // handlePurchases then shows. The trailing true is passed on unchanged.
        activity.hideProgress()
        activity.handlePurchases(result, purchaseList, true)
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        when (kind) {
            // Only kind 4 goes to AppearanceFragment. Every other kind assumes the target is a
            // SettingsFragment.
            4 -> AppearanceFragment.handlePreferenceClick(target as AppearanceFragment, preference)

            else -> SettingsFragment.handlePreferenceClick(target as SettingsFragment, preference)
        }

    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                val owner = target as com.google.android.exoplayer2.k_2.b_2
                (o as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(owner.`this$0`.O)
            }
            else -> {
                o as AnalyticsListener
            }
        }
    }

    override fun then(o: Any?): Task<Void> {
        val topic = target as String
        val subscriber = o as TopicSubscriber
        // "U" marks an unsubscribe operation for the topic
        val task: Task<Void> = subscriber.addOperation(TopicOperation("U", topic))
        // The returned task comes from addOperation, not from startSync, which only kicks off
        // processing of the queued operations.
        subscriber.startSync()
        return task
    }

    override fun then(task: Task<Any?>): Any? {
        val query = target as com.google.firebase.firestore.c_2
        val firestore = query.b
        // task.result throws if the task failed, so this continuation only builds a QueryResult
        // from a successful query. It reuses the firestore reference for both the new query and
        // the result.
        return QueryResult(com.google.firebase.firestore.c_2(query.a, firestore), task.result as QueryView, firestore)
    }
}
