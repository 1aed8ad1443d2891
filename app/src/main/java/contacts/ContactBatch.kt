/*
 * Reads contacts from the system contacts provider, finds a contact by phone number, and shows
 * contact photos and letter avatars.
 */
package contacts

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.PhoneLookup
import android.widget.ImageView
import avatar.LetterAvatar
import com.bumptech.glide.Glide
import models.Contact

/** The contacts helper: reads and shows contact data. */
class ContactBatch(val context: Context) {

    val batchSize = 100

    fun loadImage(uri: Uri?, view: ImageView, name: String?) {
        view.contentDescription = name
        Glide.with(context).load(uri).circleCrop().into(view)
    }

    /**
     * Queries one row per phone number, sorted by the chosen name column with localized collation.
     * The LinkedHashMap keeps one Contact per contact ID, taken from its first row, in that sorted
     * order. Example: a contact with two numbers yields two rows but one Contact holding the first
     * number. A null name becomes an empty string, and a null cursor gives an empty list.
     */
    fun readContacts(surnameFirst: Boolean): List<Contact> {
        val name = if (surnameFirst) Phone.DISPLAY_NAME_ALTERNATIVE else Phone.DISPLAY_NAME_PRIMARY
        val projection = arrayOf(Phone.CONTACT_ID, name, Phone.NUMBER, Phone.PHOTO_URI)
        val contacts = LinkedHashMap<Int, Contact>()
        context.contentResolver.query(Phone.CONTENT_URI, projection, null, null, "$name COLLATE LOCALIZED ASC")?.use {
            while (it.moveToNext()) {
                val id = it.getInt(0)
                if (id !in contacts) contacts[id] = Contact(id, it.getString(1) ?: "", it.getString(2), it.getString(3))
            }
        }
        return contacts.values.toList()
    }
    /**
     * Uses the PhoneLookup filter URI with the number URI-encoded. Returns the first matching
     * contact's _ID as a string, or null when nothing matches or no cursor is returned.
     */
    fun contactIdOf(number: String): String? =
        context.contentResolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), arrayOf(PhoneLookup._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * The letters argument is the name only when style is exactly Letter; otherwise it is null.
     */
    fun getAvatarModel(style: String, name: String): Drawable = LetterAvatar(context).apply { setDetails(name.takeIf { style == "Letter" }, name) }
}
