/*
 * Serves as one adapter for four callbacks, each casting target to the object it drives. Range
 * changes update an audio trimmer's playback position, duration labels and validity flag.
 * Saved-state bundles are forwarded to a bridge's listener. Purchase updates go to a
 * ContactSupport activity, and track changes are delivered from a PlaybackInfo.
 */
package app.callbacks3

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View

import analyticsbridge.EventBridge
import analyticsevents.BundleListener
import utils.AppUtils
import com.android.billingclient.api.PurchasesUpdatedListener as PurchasesCallback
import com.android.billingclient.api.BillingResult
import com.zenvovo.phoneapp.ui.activities.ContactSupport
import com.zenvovo.phoneapp.ui.activities.trimmer.ActAudioTrimmer
import mediautil.ListenerSet
import playerapi.Player
import rangeseekbar.OnRangeChangeListener
import timeformat.TimeUtils

class TrimmerBillingCallback(@JvmField val target: Any?) : ListenerSet.Event<Any?>,
    BundleListener,
    PurchasesCallback,
    OnRangeChangeListener {
    override fun onRangeChanged(minValue: Number, maxValue: Number) {
        val trimmer = target as ActAudioTrimmer
        // Both bounds must be boxed Long values, so any other Number type fails the cast.
        val start = minValue as Long
        val end = maxValue as Long
        // Seeking only happens when the start moved. Dragging only the end updates the labels and
        // validity without touching playback.
        if (trimmer.selectionStart != start) {
            // The bounds are in seconds, so a start of 12 seeks to 12000.
            val seekSeconds = minValue.toLong()
            val player = trimmer.player
            if (player != null) {
                // Seeks the current item to the new start, in milliseconds
                player.seekTo(seekSeconds * 1000)
            }
            if (!trimmer.isPlaying) {
                // The indicator stays visible while playing.
                trimmer.getSeekIndicator().visibility = View.INVISIBLE
            }
        }
        // The selection is stored after the comparison above, so the next call compares against
        // these values.
        trimmer.selectionStart = start
        trimmer.selectionEnd = end
        trimmer.binding.txtStartDuration.text = TimeUtils.formatDuration(start)
        trimmer.binding.txtEndDuration.text = TimeUtils.formatDuration(end)
        // The selected length is end minus start in seconds. For example, 15 and 75 give 60, which
        // is shown as 01:00.
        val selected = end - start
        trimmer.binding.txtSelectedDuration.text = DateUtils.formatElapsedTime(selected)
        AppUtils.log("Total Time Selected : " + DateUtils.formatElapsedTime(selected))
        // Only trim mode 3 checks the length against maxDurationSeconds. For example, a maximum of
        // 30 makes a 45-second selection invalid, while other modes leave the flag unchanged.
        if (trimmer.trimMode == 3) {
            try {
                trimmer.isSelectionValid = selected <= trimmer.maxDurationSeconds
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The bundle is handed on unchanged to the bridge's listener.
     */
    override fun onSaveState(bundle: Bundle) {
        val bridge = target as EventBridge
        bridge.listener.onSaveState(bundle)

    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: List<com.android.billingclient.api.Purchase>?
    ) {
        // Progress is hidden before the purchases are handled, and true is passed as the third
        // argument.
        val contactSupport = target as ContactSupport
        contactSupport.hideProgress()
        contactSupport.handlePurchases(billingResult, purchaseList, true)

    }

    /**
     * Target must be a PlaybackInfo, and its track selector result's tracks go to the listener.
     */
    override fun invoke(o: Any) {
        val playbackInfo = target as PlaybackInfo
        (o as Player.Listener).onTracksChanged(playbackInfo.trackSelectorResult.tracks)

    }


}
