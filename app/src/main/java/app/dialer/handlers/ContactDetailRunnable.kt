/*
 * When run, tells the given ContactDetailActivity to load its contact details.
 */
package app.dialer.handlers

import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity

class ContactDetailRunnable(val activity: ContactDetailActivity) : Runnable {
    override fun run() {
        activity.loadContactDetails()
    }
}
