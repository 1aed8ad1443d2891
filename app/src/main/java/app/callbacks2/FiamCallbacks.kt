/*
 * Gathers stateless callbacks that each return a fixed value or forward to one static target. The
 * extractor factory yields a single FormatExtractor, and the feature-manager completion starts
 * FeatureModule. The consumer logs a fixed line, the component factory returns
 * ExecutorsRegistrar.b.get(), and the continuation returns -1. With no fields, all instances are
 * interchangeable.
 */
package app.callbacks2

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import consent.ConsentFormLoadFailureListener
import consent.FormError
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.util.ListenerSet
import fbfeatures.FeatureModule
import formatextractor.FormatExtractor
import mediaextractor.Extractor
import mediaextractor.ExtractorsFactory
import io.reactivex.functions.Consumer

class FiamCallbacks() : ExtractorsFactory, ListenerSet.Event<Any?>, Consumer<Any?>, ComponentFactory<Any?>,
    com.facebook.internal.FeatureManager.Callback, Continuation<Any?, Any?>, ConsentFormLoadFailureListener {

    /**
     * The secondary constructor ignores its arguments and delegates to the empty primary one.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, flag: Boolean) : this()

    override fun createExtractors(): Array<Extractor?> {
        // Each call builds a fresh one-element array holding a new FormatExtractor.
        return arrayOf(FormatExtractor())
    }

    /**
     * Only true starts the module, and it is skipped while the crash shield reports it crashing. Any
     * Throwable goes to the crash shield instead of the caller, and enabled stays true even if start()
     * throws.
     */
    override fun onCompleted(bFlag: Boolean) {
        if (bFlag) {
            if (!CrashShieldHandler.isObjectCrashing(FeatureModule::class.java)) {
                try {
                    FeatureModule.enabled = true
                    FeatureModule.start()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, FeatureModule::class.java)
                }
            }
        }
    }

    override fun accept(throwable: Any?) {
        // Logs the same error line whatever the argument is, including null.
        Log.e("FIAM.Headless", "Rate limiter client write failure")
    }

    override fun create(container: ComponentContainer): Any? {
        return ExecutorsRegistrar.b.get()
    }

    override fun invoke(listener: Any) {
        // Only checks the listener, nothing is dispatched
        (listener as AnalyticsListener).javaClass
    }

    override fun then(task: Task<Any?>): Any? {
        // The task's outcome is not read; the continuation always yields -1, boxed as Int.
        return -1
    }

    override fun onConsentFormLoadFailure(error: FormError) {
    }

    companion object {
        @JvmStatic
        fun getActivityViewModelStore(fragment: Fragment, message: String): ViewModelStore {
            // Returns the host activity's store, so view models from it outlive this fragment;
            // requireActivity throws IllegalStateException when the fragment is not attached.
            return fragment.requireActivity().viewModelStore
        }

        /**
         * Logs the receiver string followed by the number at info level; for example,
         * "count=".logWithPrefix(3, tag) logs "count=3".
         */
        @JvmStatic
        fun String.logWithPrefix(i: Int, tag: String) {
            com.google.android.exoplayer2.util.Log.i(tag, StringBuilder(this).append(i).toString())
        }
    }

}
