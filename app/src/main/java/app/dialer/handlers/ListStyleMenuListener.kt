/*
 * Opens the list style dialog from a menu item after logging an analytics event, starting from the
 * currently stored list style.
 */
package app.dialer.handlers

import analytics.AnalyticsEvent
import android.view.MenuItem
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import db.ListStyleDialog
import dialogs.AlertDialogBuilder
import utils.AppUtils
import kotlin.jvm.internal.Ref

class ListStyleMenuListener(val activity: DialerActivityv2) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val host = activity
        val event = AnalyticsEvent("LIST_STYLE_DIALOG", 1)
        AppUtils.logEvent(event)
        // The current style sits in a mutable ObjectRef passed to ListStyleDialog, so the dialog
        // code works on one shared, reassignable slot.
        val styleRef = Ref.ObjectRef<Any?>()
        styleRef.element = host.joltPreference().listStyle()
        val callback = ListStyleDialog(1, host, styleRef)
        val builder = AlertDialogBuilder(host, 2132148731)
        builder.setCancelable(false)
        // The callback fills the builder before show is called. Because the dialog is not
        // cancelable, back presses and outside taps do not close it.
        callback.invoke(builder)
        builder.show()
        return true
    }
}
