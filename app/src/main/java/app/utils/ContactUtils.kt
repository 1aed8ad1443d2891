package app.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

object ContactUtils {

    /** The photo of the contact [contactId], or null without a numeric id. */
    fun photoUri(contactId: String?): Uri? {
        val id = contactId?.toLongOrNull() ?: return null
        val contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
        return Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
    }

    /** The id and name of the contact [contactUri] (a picked contact), or null when it cannot be read. */
    fun idAndName(context: Context, contactUri: Uri): Pair<String, String?>? {
        val projection = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        return context.contentResolver.query(contactUri, projection, null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
        }
    }
}
