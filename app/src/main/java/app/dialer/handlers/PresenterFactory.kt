/*
 * Builds the object a host screen needs, chosen by kind: a SpeedDialAdapter for kind 0 and an
 * AppIconAdapter for kind 1, each given a click handler bound to the same host. Any other kind
 * runs BackgroundPage.handleAction and returns Unit. host must match the type its kind expects, or
 * the cast throws.
 */
package app.dialer.handlers

import app.adapters.AppIconAdapter
import app.adapters.SpeedDialAdapter
import base.ActivityHost
import callbacks.ActivityCallback
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity
import com.zenvovo.phoneapp.ui.activities.AppIconActivity
import com.zenvovo.phoneapp.ui.activities.background.BackgroundPage
import unnamed.ClickActionHandler
import functions.NoArgAction

class PresenterFactory(val host: ActivityHost, val kind: Int) : NoArgAction {
    override fun invoke(): Any = when (kind) {
        0 -> {
            SpeedDialAdapter(
                host as ManageSpeedDialActivity,
                ActivityCallback(host, 1)
            )
        }

        1 -> {
            AppIconAdapter(
                host as AppIconActivity,
                ClickActionHandler(host, 3)
            )
        }

        else -> {
            (host as BackgroundPage).handleAction()
            Unit
        }
    }
}
