/*
 * Shows one button per audio route and enables each only when the last reported audio state
 * supports it. A press asks the running in-call service to switch route and closes the screen;
 * without a service the screen just closes.
 */
package com.zenvovo.phoneapp.modules.incallui

import app.callbacks2.SettingsInsetsListener
import androidx.core.view.ViewCompat
import android.os.Bundle
import android.telecom.CallAudioState
import androidx.appcompat.app.AppCompatActivity
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import databinding.ActivityAudioRouteBinding

/** The audio route choice (Bluetooth, speaker, phone) when a Bluetooth device is there; a pick routes the call and closes. */
class AudioRouteActivity : AppCompatActivity() {
    lateinit var binding: ActivityAudioRouteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioRouteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SettingsInsetsListener(this, 0))
        val routes = mapOf(
            R.id.route_bluetooth to CallAudioState.ROUTE_BLUETOOTH,
            R.id.route_speaker to CallAudioState.ROUTE_SPEAKER,
            R.id.route_earpiece to CallAudioState.ROUTE_WIRED_OR_EARPIECE
        )
        for ((id, route) in routes) {
            val button = binding.belowLayout.findViewById<android.view.View>(id)
            // Routes are bit flags, so a non-zero AND means the route is in the supported mask. A
            // mask of earpiece and speaker disables the Bluetooth button.
            button.isEnabled = CallStateHolder.audioState.supportedRouteMask and route != 0
            button.setOnClickListener {
                MyCallService.instance?.setAudioRoute(route)
                finish()
            }
        }
    }
}
