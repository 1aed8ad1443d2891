package com.zenvovo.phoneapp.modules.dialer.services

import app.dialer.handlers.ViewClickListener
import android.content.Intent
import android.graphics.PixelFormat
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity

/** The app's in-call service: Telecom hands it the calls, and it opens the call screen for each. */
class MyCallService : InCallService() {

    var overlay: View? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        hideOverlay()
        instance = null
        super.onDestroy()
    }

    override fun onCallAdded(call: Call) {
        log("onCallAdded")
        CallManager.getInstance().addCall(call)
        callAudioState?.let { CallStateHolder.audioState = it }
        startActivity(Intent(this, MainCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCallRemoved(call: Call) {
        log("onCallRemoved")
        CallManager.getInstance().removeCall(call)
        if (CallManager.getInstance().call == null) hideOverlay()
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        CallStateHolder.audioState = audioState
    }

    fun showOverlay() {
        if (overlay != null) return
        val view = LayoutInflater.from(this).inflate(R.layout.call_overlay, null)
        view.setOnClickListener(ViewClickListener(this, 1))
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        overlay = view
    }

    fun hideOverlay() {
        overlay?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        overlay = null
    }

    fun log(message: String) {
        Log.d("MyCallService", message)
    }

    companion object {
        var instance: MyCallService? = null
    }
}
