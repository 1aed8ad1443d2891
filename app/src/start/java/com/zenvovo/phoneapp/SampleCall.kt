/*
 * Builds a ringing android.telecom.Call without Telecom. It allocates Call and Call.Details
 * without running their constructors and sets their private fields by reflection. The call's
 * adapter wraps a dynamic proxy that reports each requested action to a callback as text. add()
 * passes such a call to a freshly set-up MyCallService.
 */
package com.zenvovo.phoneapp

import android.net.Uri
import android.telecom.Call
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import sun.misc.Unsafe

/** An incoming call for the start and the tests, as Telecom hands it to the app's InCallService. */
object SampleCall {
    fun create(number: String, telecom: (String) -> Unit = {}): Call {
        // Allocating through Unsafe skips constructors, so every field not set below stays null or
        // zero.
        val unsafe = ReflectionHelpers.getStaticField<Unsafe>(Unsafe::class.java, "theUnsafe")
        val details = unsafe.allocateInstance(Call.Details::class.java) as Call.Details
        ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", number, null))
        val api = Class.forName("com.android.internal.telecom.IInCallAdapter")
        // Each method invoked on the adapter interface is reported as its name followed by its
        // String arguments, skipping the first argument. For example, a call with arguments (id,
        // "x") reports "name x".
        val binder = Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, m, a ->
            telecom((listOf(m.name) + a.orEmpty().drop(1).filterIsInstance<String>()).joinToString(" ")); null
        }
        val adapter = ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"), ClassParameter(api, binder))
        return (unsafe.allocateInstance(Call::class.java) as Call).also {
            ReflectionHelpers.setField(it, "mDetails", details)
            ReflectionHelpers.setField(it, "mState", Call.STATE_RINGING)
            ReflectionHelpers.setField(it, "mInCallAdapter", adapter)
            // The callback list starts non-null, so callbacks can be registered on the call. The
            // allocated object would otherwise hold null here.
            ReflectionHelpers.setField(it, "mCallbackRecords", java.util.concurrent.CopyOnWriteArrayList<Any>())
        }
    }

    fun add(number: String) = Robolectric.setupService(MyCallService::class.java).onCallAdded(create(number))
}
