/*
 * A Runnable whose run logs one screen-view event with the given screen name and class through
 * EventLogger.
 */
package app.common

import unnamed.EventLogger

/**
 * The screen-view event, run through AppUtils.execute: logs that [screenName] ([screenClass]) was
 * shown. Kind 2, the screen view, is the only kind the app posts.
 */
class IntentLauncher(val kind: Int, private val screenName: String, private val screenClass: String) : Runnable {
    override fun run() = EventLogger.logScreenView(screenName, screenClass)
}
