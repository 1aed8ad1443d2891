/*
 * Runs one deferred action chosen by kind, with owner cast to the type that action needs. The
 * actions are attaching click listeners to the text views under an activity's root view, marking a
 * stream healthy, recording a one-time start-up sub-trace, assigning contacts in the background,
 * and two single-call branches. Crash-shield guards wrap the view scan so that its failures are
 * reported rather than thrown.
 */
package app.callbacks3

import android.app.Activity

import com.google.firebase.perf.metrics.AppStartTrace
import com.zenvovo.phoneapp.ui.activities.background.AssignContactsBackground
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import perfmetrics.TraceMetric
import perftime.Timer
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import streamhealth.HealthState
import com.facebook.appevents.internal.AppEventUtility
import viewindexing.ActivityViewScanner
import viewindexing.ClickListenerInstaller
import com.facebook.appevents.codeless.internal.ViewHierarchy

class SwitchTask(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                owner as ServiceHost.Connection

                throw NullPointerException()
            }

            1 -> {
                (owner as androidx.media3.transformer.y_2.c_2).b()

            }

            2 -> {
                val scanner = owner as ActivityViewScanner

                // The outer catch reports throwables to the crash shield. The inner catch silently
                // swallows any Exception, so only non-Exception throwables reach the shield.
                if (!CrashShieldHandler.isObjectCrashing(ActivityViewScanner::class.java)) {
                    try {
                        val activityReference = scanner.activityReference
                        try {
                            // The reference is read twice, once for the root view and once for the
                            // activity. Nothing is attached unless both reads are non-null.
                            val rootView = AppEventUtility.getRootView(activityReference.get() as Activity?)
                            val activity = activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (child in ViewHierarchy.getChildrenOfView(rootView)) {
                                    // Views flagged as sensitive are skipped before their text is
                                    // read.
                                    if (SensitiveUserDataUtils.isSensitiveUserData(child)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.getTextOfView(child)
                                    // Only children whose text is 1 to 300 characters long get a
                                    // listener. An empty label or a 301-character text is skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        val localClassName = activity.localClassName
                                        ClickListenerInstaller.attach(child, rootView, localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ActivityViewScanner::class.java)
                    }
                }


            }

            3 -> {
                val stream = owner as com.google.firebase.firestore.remote.a_2

                // Health is set to Healthy only when c() returns true. Otherwise it is left as it
                // was.
                if (stream.c()) {
                    stream.i = HealthState.Healthy
                }
                return
            }

            4 -> {
                val trace = owner as AppStartTrace

                // S is set on the first run, so later runs of kind 4 do nothing and the sub-trace
                // is recorded at most once.
                if (trace.S == null) {
                    // A null c throws here, before S or any metric is touched.
                    trace.c!!
                    trace.S = Timer()
                    val builder = TraceMetric.newBuilder()
                    builder.setName("_experiment_preDrawFoQ")
                    builder.setClientStartTimeUs(trace.d().timestampUs)
                    // The duration runs from d()'s start timestamp to the Timer just created in S.
                    builder.setDurationUs(trace.d().getDurationMicros(trace.S))
                    val metric = builder.build()
                    val subtraces = trace.e
                    subtraces.addSubtraces(metric)
                    // The sub-trace is added to the builder in e, and that builder is then passed
                    // to f.
                    trace.f(subtraces)
                }
                return
            }

            else -> {
                // Every kind above 4 runs the contact assignment.
                val background = owner as AssignContactsBackground

                background.assignContacts()

            }
        }
    }
}
