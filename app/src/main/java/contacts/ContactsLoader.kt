/*
 * Loads the contact list once per instance. The constructor captures the name-order setting and
 * the permission state, reads the contacts in the background, then posts the list to the
 * activity's UI thread.
 */
package contacts

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import models.Contact
import utils.AppUtils

/**
 * Reads the contacts in the background as soon as it is made, in the name order the settings
 * chose, and gives them to [callback] on the main thread (none without READ_CONTACTS).
 */
class ContactsLoader(
    activity: Activity,
    preferences: JoltPreference,
    helper: ContactBatch,
    callback: (Any?) -> Any?,
) {
    init {
        // The setting and the permission are read on the constructing thread before the background
        // work, so later changes do not affect this load.
        val surnameFirst = preferences.inner.getBoolean("start_name_with_surname", false)
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        AppUtils.execute {
            val contacts: List<Contact> = if (granted) helper.readContacts(surnameFirst) else emptyList()
            // The callback always gets a List<Contact>, which is empty without permission; its
            // return value is ignored.
            activity.runOnUiThread { callback(contacts) }
        }
    }
}
