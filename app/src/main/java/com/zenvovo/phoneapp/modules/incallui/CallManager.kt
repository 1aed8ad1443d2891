/*
 * Keeps the held calls in arrival order in one process-wide instance; the current call is the
 * newest one still held.
 */
package com.zenvovo.phoneapp.modules.incallui

import android.content.Context
import android.telecom.Call

/** The calls the in-call service holds; the call screen shows, answers and ends (declines, while it rings) the last one added. */
class CallManager private constructor() {
    private val calls = ArrayList<Call>()

    /**
     * When the newest call is removed, the one added before it becomes current again.
     */
    val call: Call? get() = calls.lastOrNull()

    fun addCall(call: Call) = calls.add(call)

    fun removeCall(call: Call) = calls.remove(call)

    fun endCall() {
        call?.run { if (state == Call.STATE_RINGING) reject(false, null) else disconnect() }
    }

    fun release(context: Context?) {
        call?.stopDtmfTone()
    }

    companion object {
        private val instance = CallManager()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance
    }
}
