/*
 * A radio choice of how incoming calls are displayed, stored under display_incoming_call_as.
 */
package com.zenvovo.phoneapp.ui.activities

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** Opened from call settings ("pref_display_incoming_call_as"): full screen or a heads-up notification. */
class DisplayIncomingCallAsActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_call_as)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.display_incoming_call_as))
        val choices = findViewById<RadioGroup>(R.id.display_call_as)
        // A button is checked when its visible text equals the stored label, so the saved value is
        // the button text itself.
        for (choice in choices.children) (choice as RadioButton).isChecked = choice.text == prefs.displayIncomingCallAsLabel()
        // Attached after the initial checks, so restoring the selection writes nothing back.
        choices.setOnCheckedChangeListener { group, id ->
            prefs.prefs.edit().putString("display_incoming_call_as", group.findViewById<RadioButton>(id).text.toString()).apply()
        }
    }
}
