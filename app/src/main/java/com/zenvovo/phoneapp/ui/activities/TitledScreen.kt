/*
 * A base screen that sets a shared layout and titles its toolbar.
 */
package com.zenvovo.phoneapp.ui.activities

import android.os.Bundle
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** A screen with its toolbar titled [titleRes]; subclasses add their content below it. */
open class TitledScreen(private val titleRes: Int) : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the toolbar lookup; subclasses must call super.onCreate before they look up
        // views.
        setContentView(R.layout.activity_titled_screen)
        setupToolbar(findViewById(R.id.toolbar), getString(titleRes))
    }
}
