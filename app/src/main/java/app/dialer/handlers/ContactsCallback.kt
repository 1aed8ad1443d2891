package app.dialer.handlers

import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import models.Contact

/** kind 0: the contacts a ContactsLoader read become the dialer's contacts. */
class ContactsCallback(private val activity: DialerActivityv2, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(contacts: Any?): Any? {
        activity.viewModel().contacts.value = contacts as List<Contact>
        return Unit
    }
}
