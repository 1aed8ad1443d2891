/*
 * Shows the manage_call_help text in the shared text screen layout under a Help toolbar, and keeps
 * no state of its own.
 */
package com.zenvovo.phoneapp.modules.callmanagement.activities

import android.os.Bundle
import android.widget.TextView
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** How profiles and managed calls work; opened from the profiles screen's help menu item. */
class ManageCallHelpActivity : ActivityHost() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_screen)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.help))
        findViewById<TextView>(R.id.text).setText(R.string.manage_call_help)
    }
}
