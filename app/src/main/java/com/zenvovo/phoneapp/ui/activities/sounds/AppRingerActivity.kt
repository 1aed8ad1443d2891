/*
 * Explains the app ringer and offers a Grant button that opens the system screen for Do Not
 * Disturb access.
 */
package com.zenvovo.phoneapp.ui.activities.sounds

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** The app's ringer screen: asks for Do Not Disturb access, so that profiles can silence the ringer. */
class AppRingerActivity : ActivityHost() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_screen)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.app_ringer))
        findViewById<TextView>(R.id.text).setText(R.string.app_ringer_desc)
        findViewById<Button>(R.id.button).apply {
            setText(R.string.grant)
            visibility = Button.VISIBLE
            // This only opens the settings page. Whether access was granted is not checked here.
            setOnClickListener { startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)) }
        }
    }
}
