package contacts

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import android.widget.ImageView
import com.bumptech.glide.Glide

/** The contacts helper: reads and shows contact data. */
class ContactBatch(val context: Context) {

    /** How many contact edits go to the provider in one applyBatch. */
    val batchSize = 100

    /** Shows the contact photo [uri] as a circle in [view], described by the contact's [name]. */
    fun loadImage(uri: Uri?, view: ImageView, name: String?) {
        view.contentDescription = name
        Glide.with(context).load(uri).circleCrop().into(view)
    }

    /** The id of the contact that has [number], or null. */
    fun contactIdOf(number: String): String? =
        context.contentResolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), arrayOf(PhoneLookup._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}
