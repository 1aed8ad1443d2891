/*
 * Groups several unrelated callback interfaces into one stateless class, and each override handles
 * its own event. The largest method, g, rebuilds an n_2 from a Bundle. It copies each keyed entry
 * into an n_2.a_2 builder, takes the matching value from n_2.l0 wherever a key is absent, and then
 * constructs n_2 from that builder. The other overrides fire a DRM keys-loaded event, delegate
 * preference changes to SettingsFragment, negate a Boolean predicate and log video frame
 * processing errors. Two companion helpers join strings.
 */
package app.callbacks2

import android.os.Bundle

import androidx.media3.common.VideoFrameProcessingException
import androidx.preference.Preference

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.android.billingclient.api.PurchasesResponseListener as PurchasesResultListener
import com.google.android.exoplayer2.n_2
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.video.ColorInfo
import io.reactivex.functions.Predicate

import java.io.Serializable
import java.util.ArrayList

class BundleRestoreCallbacks() : com.google.android.exoplayer2.f_2.a_2, Consumer<Any?>, Predicate<Any?>,
    PurchasesResultListener, ListenerSet.Event<Any?>, androidx.media3.effect.i_2.a_2, Preference.OnPreferenceChangeListener {

    /**
     * The secondary constructor ignores all three arguments and delegates to the empty primary
     * constructor, so every instance behaves the same.
     */
    constructor(kind: Int, eventTime: AnalyticsListener.EventTime?, flag: Boolean) : this()

    override fun invoke(listener: Any) {
        // Only checks the listener, nothing is dispatched
        (listener as AnalyticsListener).javaClass
    }

    /**
     * Casts the argument to a DrmSessionEventListener.EventDispatcher and fires its keys-loaded
     * notification; any other type throws ClassCastException.
     */
    override fun accept(eventDispatcher: Any) {
        (eventDispatcher as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }

    override fun onQueryPurchasesResponse(billingResult: com.android.billingclient.api.BillingResult, list: List<com.android.billingclient.api.Purchase>) {
    }

    /**
     * The Boolean from SettingsFragment.onPreferenceChanged decides whether the preference stores
     * the new value, as Preference.OnPreferenceChangeListener defines.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return SettingsFragment.onPreferenceChanged(preference, newValue)
    }

    override fun g(bundle: Bundle?): n_2 {
        val builder = n_2.a_2()
        if (bundle != null) {
            // The class loader is set before any getParcelable call so that the Metadata and DrmInitData
            // entries can be unmarshalled.
            bundle.classLoader = BundleableUtil::class.java.classLoader
        }
        // Each scalar read below falls back to the matching n_2.l0 field, so a missing key yields
        // that value rather than zero or null; for example, an absent n_2.p0 entry leaves
        // builder.d equal to l0.d.
        val defaults = n_2.l0

        // getString returns null for a missing key, so the elvis operator supplies the fallback,
        // while getInt, getLong and getFloat take it as their default argument.
        builder.a = bundle!!.getString(n_2.m0) ?: defaults.a
        builder.b = bundle.getString(n_2.n0) ?: defaults.b
        builder.c = bundle.getString(n_2.o0) ?: defaults.c
        builder.d = bundle.getInt(n_2.p0, defaults.d)
        builder.e = bundle.getInt(n_2.q0, defaults.e)
        builder.f = bundle.getInt(n_2.r0, defaults.f)
        builder.g = bundle.getInt(n_2.s0, defaults.g)
        builder.h = bundle.getString(n_2.t0) ?: defaults.r
        builder.i = bundle.getParcelable<Metadata>(n_2.u0) ?: defaults.x
        builder.j = bundle.getString(n_2.v0) ?: defaults.y
        builder.k = bundle.getString(n_2.w0) ?: defaults.H
        builder.l = bundle.getInt(n_2.x0, defaults.L)

        // Entries are stored under the key suffixed with "_" and the base-36 index, until one is missing
        val includedExtraIL = ArrayList<ByteArray>()
        // The keys are n_2.y0 plus "_" plus the index in base 36. If y0_0, y0_1 and y0_2 are
        // present and y0_3 is absent, three arrays are collected in order. A gap ends the scan, so
        // later entries are never read, and index 10 would be looked up with the suffix "a".
        var nextRegisteredIL = 0
        var tailIL: ByteArray? = bundle.getByteArray(n_2.y0 + "_" + nextRegisteredIL.toString(36))
        while (tailIL != null) {
            includedExtraIL.add(tailIL)
            nextRegisteredIL++
            tailIL = bundle.getByteArray(n_2.y0 + "_" + nextRegisteredIL.toString(36))
        }
        // builder.m always receives a list, empty when no indexed entry exists, and never falls
        // back to l0.
        builder.m = includedExtraIL

        // Unlike most fields, the DrmInitData here and the byte array under G0 have no fallback
        // and stay null when absent.
        builder.n = bundle.getParcelable<com.google.android.exoplayer2.drm.DrmInitData>(n_2.z0)
        builder.o = bundle.getLong(n_2.A0, defaults.S)
        builder.p = bundle.getInt(n_2.B0, defaults.T)
        builder.q = bundle.getInt(n_2.C0, defaults.U)
        builder.r = bundle.getFloat(n_2.D0, defaults.V)
        builder.s = bundle.getInt(n_2.E0, defaults.W)
        builder.t = bundle.getFloat(n_2.F0, defaults.X)
        builder.u = bundle.getByteArray(n_2.G0)
        builder.v = bundle.getInt(n_2.H0, defaults.Z)

        // ColorInfo is stored as a nested Bundle and rebuilt through its CREATOR; when it is
        // absent, builder.w is not assigned and keeps whatever the builder started with.
        val colorInfoBundle = bundle.getBundle(n_2.I0)
        if (colorInfoBundle != null) {
            builder.w = ColorInfo.CREATOR.fromBundle(colorInfoBundle) as ColorInfo
        }
        builder.x = bundle.getInt(n_2.J0, defaults.b0)
        builder.y = bundle.getInt(n_2.K0, defaults.c0)
        builder.z = bundle.getInt(n_2.L0, defaults.d0)
        builder.A = bundle.getInt(n_2.M0, defaults.e0)
        builder.B = bundle.getInt(n_2.N0, defaults.f0)
        builder.C = bundle.getInt(n_2.O0, defaults.g0)
        // Keys Q0 and R0 feed D and E while P0 feeds F, so key order here does not follow field
        // order.
        builder.D = bundle.getInt(n_2.Q0, defaults.h0)
        builder.E = bundle.getInt(n_2.R0, defaults.i0)
        builder.F = bundle.getInt(n_2.P0, defaults.j0)
        // The filled builder goes straight to the n_2 constructor; no value read above is
        // range-checked here.
        return n_2(builder)
    }

    override fun test(value: Any): Boolean {
        // Negates the value, so the predicate passes only false; a non-Boolean argument throws
        // ClassCastException.
        return !(value as Boolean)
    }

    override fun a(exception: VideoFrameProcessingException) {
        // Logs under the DebugViewShaderProgram tag and does not rethrow, so the error stops here.
        Log.e("DebugViewShaderProgram", "Exception caught by errorListener.", exception)
    }

    companion object {
        /**
         * Joins the four strings in argument order, seeding the builder with context; ("a", "b",
         * "c", "d") returns "abcd".
         */
        @JvmStatic
        fun concatStrings(context: String, message: String, mobile: String, pref: String): String {
            val builder = StringBuilder(context)

            builder.append(message)
            builder.append(mobile)
            builder.append(pref)

            return builder.toString()
        }

        /**
         * Appends to the receiver itself, so the builder keeps the added text after the call, and
         * the result is its whole content, not just the appended part.
         */
        @JvmStatic
        fun StringBuilder.appendLongAndText(i: Long, text: String): String {
            append(i)
            append(text)
            return toString()
        }
    }

}
