/*
 * Helpers for the contacts provider: one builds a contact's photo URI from its numeric ID, and one
 * reads the ID and display name of a picked contact URI. A Dexter permission listener passes a
 * picked contact's URI to a callback only once the permission is granted.
 */
package app.utils

import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.PermissionToken
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

object ContactUtils {

    /**
     * A null or non-numeric ID, such as "abc", gives null. Otherwise the result is the contact's
     * URI with the photo directory appended.
     */
    fun photoUri(contactId: String?): Uri? {
        val id = contactId?.toLongOrNull() ?: return null
        val contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
        return Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
    }

    /**
     * Only the first row is read. The result is null when the query gives no cursor or the URI
     * matches no row, and the name itself may be null. use closes the cursor on every path.
     */
    fun idAndName(context: Context, contactUri: Uri): Pair<String, String?>? {
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        return context.contentResolver.query(contactUri, projection, null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
        }
    }
}

/** READ_CONTACTS, asked after a contact is picked: granted, the contact [uri] is given to [assign]. */
open class PickedContactPermission(private val uri: Uri?, private val assign: (Uri) -> Unit) : PermissionListener {
    /**
     * When no URI was picked, nothing happens.
     */
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        uri?.let(assign)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) = Unit

    /**
     * Continuing the request lets the system dialog show without a rationale of its own.
     */
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) =
        token.continuePermissionRequest()
}
