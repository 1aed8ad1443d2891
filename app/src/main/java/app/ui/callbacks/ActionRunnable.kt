/*
 * Carries one of three deferred actions, picked by actionType. 0 runs ActionHandler(it, 1) in a
 * WorkInitializer's dispatcher critical section, 1 ends a delay on an ActivityHost, and any other
 * value focuses an EditText and opens the keyboard. target must have the type its branch casts to,
 * or run throws ClassCastException.
 */
package app.ui.callbacks

import transportscheduling.WorkInitializer
import app.callbacks3.ActionHandler
import base.ActivityHost
import utils.ActivityUtils
import logging.ErrorLogger
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Runs one of three actions on [target], chosen by [actionType]. */
class ActionRunnable(private val target: Any, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            // For actionType 0, the target must be a WorkInitializer.
            0 -> (target as WorkInitializer).let { it.dispatcher.runCriticalSection(ActionHandler(it, 1)) }

            1 -> {
                val host = target as ActivityHost
                try {
                    // Does nothing when the host is inactive; exceptions are printed and logged,
                    // not rethrown.
                    if (!ActivityUtils.isInactive(host)) {
                        host.onDelayElapsed()
                        host.dialog?.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorLogger.log(e)
                }
            }

            else -> {
                val editText = target as EditText
                editText.requestFocus()
                val imm =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        }
    }
}
