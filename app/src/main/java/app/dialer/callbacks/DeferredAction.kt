/*
 * Wraps one of five deferred behaviours picked by an integer code, each casting the same untyped
 * target to the type that code expects, so a mismatched pair fails with a ClassCastException only
 * when invoked. Codes 0 and 1 build list adapters from a fragment, code 2 runs the application's
 * startup steps in a fixed order, code 3 finishes a contact detail screen, and every other code
 * answers a Boolean about the call screen's overlay width. The result type therefore depends on
 * the code, and callers must know which one they asked for.
 */
package app.dialer.callbacks

import android.content.Context
import biz.ctunes.callingtunes.modules.dialer.fragments.SearchFragment
import biz.ctunes.ctunesdialer.fragments.ContactsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.background.AudioMigrationWork
import com.zenvovo.phoneapp.background.RefreshWidgetsWorker
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.StartupTask
import groups.GroupDetailAdapter
import utils.ActivityUtils
import utils.PermissionUtils
import tracking.ActivityTracker
import tracking.TrackerState
import search.SearchAdapter
import emojiprovider.EmojiConfig
import emoji.EmojiCompatHolder
import unnamed.Prefs
import work.WorkScheduler

/**
 * Both fields are fixed at construction, so one instance always performs the same behaviour on
 * every invoke.
 */
class DeferredAction(private val target: Any, private val action: Int) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                val fragment = target as SearchFragment
                // The adapter starts with an empty list; its content has to be supplied later.
                return SearchAdapter(fragment.contactsHelper, ArrayList(), fragment.requireContext(), fragment)
            }
            1 -> {
                val fragment = target as ContactsFragment
                // Dragging is switched off for this adapter.
                return GroupDetailAdapter(fragment.contactsHelper, fragment.requireContext(), enableDrag = false, callbacks = fragment.Callbacks())
            }
            2 -> {
                val app = target as AppClass

                ActivityUtils.configure(app)

                val tracker = TrackerState()
                // The tracker is registered before initialize runs, so activity lifecycle events
                // raised during the later startup steps already reach it.
                app.registerActivityLifecycleCallbacks(ActivityTracker.Callbacks(tracker))

                FirebaseAnalytics.getInstance(app.applicationContext).setAnalyticsCollectionEnabled(true)
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

                // A failure in initialize is only printed, and the remaining startup steps still
                // run.
                try {
                    app.initialize()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                EmojiCompatHolder.init(EmojiConfig())

                // StartupTask runs on an IO coroutine in a scope that is not kept anywhere, so it
                // proceeds alongside the lines below and cannot be cancelled from here.
                CoroutineScope(Dispatchers.IO).launch(block = StartupTask(app))

                Prefs.prefs = app.getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
                Prefs.loggerPrefs = app.getSharedPreferences("LOGGER_PREF", Context.MODE_PRIVATE)

                // The order is audio migration scheduled, then start, then widget refresh
                // scheduled.
                WorkScheduler.run {
                    schedule(AudioMigrationWork::class.java, "audio_migration")
                    start()
                    schedule(RefreshWidgetsWorker::class.java, "refresh_widget")
                }

                kotlin.jvm.internal.k_2.a = app
                kotlin.jvm.internal.k_2.b = "YOUR_API_KEY"
                kotlin.jvm.internal.k_2.c = 30
                return Unit
            }
            3 -> {
                val activity = target as ContactDetailActivity
                activity.finishSafely()
                return Unit
            }
            else -> {
                val activity = target as MainCallActivity
                // Only a strictly positive width gives true; zero or a negative width gives false.
                return PermissionUtils.getOverlayWidth(activity) > 0f
            }
        }
    }
}
