/*
 * Runs one of several unrelated deferred tasks, chosen by an integer kind. The tasks cover a
 * frame-processor error report, SDK kit detection, audio-disable dispatch, non-fatal crash
 * persistence, category loading and showing a restore-backup summary. target and payload are
 * untyped and cast per branch, so the caller must pair each kind with matching objects. Any kind
 * other than 0, 2, 3, 4 or 5, including 1, falls through to the restore branch.
 */
package callbacks

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.media3.common.VideoFrameProcessingException
import androidx.lifecycle.lifecycleScope
import categories.LoadCategoryTask
import com.google.api.services.drive.model.FileList
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.background.CategoriesActivity
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import crashreport.CrashCore
import com.google.android.exoplayer2.decoder.DecoderCounters
import utils.ActivityUtils
import utils.AppUtils
import kotlinx.coroutines.launch

class MiscTaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val handle = target as androidx.media3.effect.g
                val e = payload as InterruptedException
                // The InterruptedException is wrapped in a VideoFrameProcessingException before it
                // is passed to handle.j.
                handle.j.a(VideoFrameProcessingException.a(e))
            }

            2 -> {
                val context = target as Context
                val logger = payload as com.facebook.appevents.InternalAppEventsLogger

                val bundle = Bundle()
                // Bit i is set when kitNames[i] can be loaded. For example, if only the Core and
                // Login classes exist, bits 0 and 1 give 3.
                var includedKitsBitmask = 0

                val kitExists = { className: String ->
                    try {
                        // Only ClassNotFoundException is caught; any other error thrown while
                        // loading the class propagates out of run.
                        Class.forName(className)
                        true
                    } catch (e: ClassNotFoundException) {
                        false
                    }
                }

                val kitNames =
                    arrayOf(
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService",
                    )

                // This array is index-aligned with kitNames. Its order also fixes the bit
                // positions, so reordering either array changes the stored mask and causes one
                // more log event.
                val kitNamesToBundle =
                    arrayOf(
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included",
                    )

                for (i in kitNames.indices) {
                    if (kitExists(kitNames[i]!!)) {
                        bundle.putInt(kitNamesToBundle[i]!!, 1)
                        includedKitsBitmask = includedKitsBitmask or (1 shl i)
                    }
                }

                val prefs =
                    context.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        0,
                    )
                // The event is logged only when the set of kits differs from the stored one. When
                // no kit is found, the mask 0 equals the default and nothing is logged, even on
                // the first run.
                if (prefs.getInt("kitsBitmask", 0) != includedKitsBitmask) {
                    // apply stores the new mask asynchronously; the log call does not wait for it.
                    prefs.edit().putInt("kitsBitmask", includedKitsBitmask).apply()
                    logger.logEventImplicitly("fb_sdk_initialize", bundle)
                }
            }

            3 -> {
                val dispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val counters = payload as DecoderCounters
                // Takes the counters' lock before handing them on.
                synchronized(counters) {}
                dispatcher.b.onAudioDisabled(counters)
            }

            4 -> {
                val core = target as CrashCore
                val throwable = payload as Throwable
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.crashHandler
                // No non-fatal event is written while the crash handler is busy handling an
                // exception.
                if (handler == null || !handler.isHandlingException.get()) {
                    // Milliseconds are truncated to whole seconds, so 12345 ms becomes 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.getCurrentSessionId()
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null,
                        )
                    } else {
                        val coordinator = controller.reportingCoordinator
                        val message = "Persisting non-fatal event for session $sessionId"
                        // This message appears only when verbose logging is enabled for this tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The throwable is persisted under the open session with type "error" and
                        // the timestamp in seconds.
                        coordinator.persistEvent(throwable, thread, sessionId, "error", timestampSeconds, false)
                    }
                }
            }

            5 -> {
                val activity = target as CategoriesActivity
                val catName = payload as String
                // LoadCategoryTask runs as a coroutine in the activity's lifecycleScope, so it is
                // cancelled once that lifecycle is destroyed.
                activity.lifecycleScope.launch(
                    block = LoadCategoryTask(catName, activity, null),
                )
            }

            else -> {
                val activity = target as RestoreBackupActivity
                val fileList = payload as FileList?
                activity.setLoadingState(false)
                if (((fileList != null) && !fileList.getFiles().isEmpty())) {
                    val s = fileList.getFiles()
                    // Only the first file of the list is offered for restore, in whatever order
                    // the list arrived.
                    val driveFile = s.first()
                    activity.selectedBackupName = driveFile.getId()
                    activity.binding.infoTitle.setText(activity.getString(R.string.restore_view_info_title))
                    AppUtils.show(activity.binding.skip)
                    activity.binding.infoDesc.setText(
                        activity.getString(
                            R.string.restore_view_info_desc,
                            ActivityUtils.formatDate(activity, driveFile.getModifiedTime().getValue()),
                        ),
                    )
                    activity.binding.infoSize.setText(
                        activity.getString(R.string.restore_view_info_size, AppUtils.formatSize(driveFile.getSize())),
                    )
                    AppUtils.show(activity.binding.infoDesc)
                    AppUtils.show(activity.binding.infoSize)
                } else {
                    // A null or empty list shows a toast built from a string resource and the
                    // drive account's email, which is null if there is no account or profile.
                    AppUtils.showToast(
                        activity,
                        activity.getString(
                            2132084097,
                            activity.prefs().driveAccount()?.profile()?.email(),
                        ),
                    )
                    // The skip view is shown in both branches.
                    AppUtils.show(activity.binding.skip)
                }
            }
        }
    }
}
