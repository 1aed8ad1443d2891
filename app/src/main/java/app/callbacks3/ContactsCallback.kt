/*
 * Serves as one adapter for many unrelated callbacks, each casting owner to the type it expects
 * and, where several exist, choosing its behaviour by kind. It covers display refresh changes for
 * frame timing, preference clicks and changes, activity results from a category picker, and the
 * continuation that cleans up after a crash report is enqueued. The listener-set invoke only
 * checks listener types. Because every path casts owner, the instance must be built with the owner
 * that matches the interface it is registered under.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Display

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference

import categorypicker.CategoryPickerFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AutoRedialSetting
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.OthersFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import crashlogging.Logger
import crashreports.CrashReport
import crashreports.ReportUploader
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import com.google.android.exoplayer2.util.Log as LogUtil
import mediaanalytics.PlaybackAnalyticsListener
import mediautil.Consumer
import mediautil.ListenerSet
import video.FrameReleaseHelper

import java.io.File
import java.io.Serializable

class ContactsCallback(@JvmField val owner: Any?, @JvmField val kind: Int) :
    SourceList.Listener,
    ListenerSet.Event<Any?>,
    Consumer<Any?>,
    ListenerRegistry.Event<Any?>,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<ActivityResult>,
    FrameReleaseHelper.DisplayHelper.Listener,
    Continuation<Any?, Any?>,
    Preference.OnPreferenceChangeListener {
    override fun onDisplayChanged(display: Display?) {
        val helper = owner as FrameReleaseHelper

        if (display != null) {
            // The vsync period is one second in nanoseconds divided by the refresh rate, and the
            // offset is 80 percent of it. For example, 60 Hz gives 16666666 ns and an offset of
            // 13333332 ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            LogUtil.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same value, Long.MIN_VALUE + 1, in place of a
            // computed duration.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Owner must be an Exception, since a Throwable that is not an Exception fails the second
     * cast.
     */
    override fun accept(o: Any?) {
        val error = owner as Throwable

        (o as androidx.media3.exoplayer.drm.b_2.a_2).e(error as Exception)

    }

    /**
     * Passes owner and the clicked preference to OthersFragment, whose result is returned as the
     * click result.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return OthersFragment.onPreferenceClicked(owner as OthersFragment, preference)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Kind 2 passes owner to AutoRedialSetting, while every other kind ignores owner. In both
        // cases a null newValue fails the cast to Serializable.
        when (kind) {
            2 -> return AutoRedialSetting.handlePreferenceChange(owner as AutoRedialSetting, preference, newValue as Serializable)
            else -> return SettingsFragment.onPreferenceChanged(preference, newValue as Serializable)
        }
    }

    /**
     * Kind 1 expects a PlaybackAnalyticsListener and every other kind expects an
     * AnalyticsListener. Neither branch calls the listener.
     */
    override fun invoke(o: Any) {
        when (kind) {
            1 -> {
                // Only the listener's type is checked
                o as PlaybackAnalyticsListener

                return

            }

            else -> {
                o as AnalyticsListener
                return
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = owner as CategoryPickerFragment

        // A cancelled result or missing data, extras or category does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val extras: Bundle? = data.extras
                if (extras != null) {
                    // The picked category is read as a Categories parcelable under the key
                    // "CATEGORY", and its name and video flag are applied under "CB_CATEGORY".
                    val category = extras.getParcelable<Categories>("CATEGORY")
                    if (category != null) {
                        fragment.applySelection(
                            "CB_CATEGORY",
                            category.category_name,
                            containsVideo = category.doesContainsVideo()
                        )
                    }
                }
            }
        }
    }

    /**
     * Owner is only cast to check its type. The continuation's result is a Boolean that tells
     * whether the report was enqueued.
     */
    override fun then(task: Task<Any?>): Any? {
        owner as ReportUploader

        val z = if (task.isSuccessful) {
            val report = task.result as CrashReport
            val logger = Logger.instance
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
            val file: File = report.getReportFile()
            // The report file is deleted only after a successful enqueue. A failed delete just
            // logs a warning, and the result stays true.
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.path)
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.path, null)
            }
            true
        } else {
            // On failure, the task's exception is logged, false is returned and the report file is
            // left in place.
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            false
        }
        return z

    }
}
