package app.utils

import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract

object ContactUtils {

    /** The photo of the contact [contactId], or null without a numeric id. */
    fun photoUri(contactId: String?): Uri? {
        val id = contactId?.toLongOrNull() ?: return null
        val contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
        return Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
    }
}
