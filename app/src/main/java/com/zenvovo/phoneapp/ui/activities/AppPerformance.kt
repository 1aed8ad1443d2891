/*
 * Shows whether system battery optimisation still applies to the app and offers the system request
 * to exempt it. The views are created in code and appended to the toolbar's parent from
 * TitledScreen's layout. onResume re-reads the state each time, so the text and button update
 * after the user returns from the system dialog.
 */
package com.zenvovo.phoneapp.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** Opened from call settings ("pref_app_performance"): the app's battery-optimisation state and the request to leave the app out of it. */
class AppPerformance : TitledScreen(R.string.app_performance) {

    /**
     * Padding values are in pixels, not dp.
     */
    private val state by lazy { TextView(this).apply { setPadding(48, 48, 48, 24) } }
    private val leaveOut by lazy { Button(this).apply { setText(R.string.battery_optimization_leave_out) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs TitledScreen.onCreate to have set the layout first.
        val root = findViewById<View>(R.id.toolbar).parent as ViewGroup
        root.addView(state)
        root.addView(leaveOut)
        leaveOut.setOnClickListener {
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        val optimized = !getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(packageName)
        state.setText(if (optimized) R.string.battery_optimization_on else R.string.battery_optimization_off)
        // The button is disabled once the app is exempt, since there is nothing left to request.
        leaveOut.isEnabled = optimized
    }
}
