package contacts

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import avatar.LetterAvatar
import com.bumptech.glide.Glide

/** The contacts helper: reads and shows contact data. */
class ContactBatch(private val context: Context) {

    /** Shows the contact photo [uri] as a circle in [view], described by the contact's [name]. */
    fun loadImage(uri: Uri?, view: ImageView, name: String?) {
        view.contentDescription = name
        Glide.with(context).load(uri).circleCrop().into(view)
    }

    /** The avatar Glide draws for a contact [name] in the avatar [style]: its letter. */
    fun getAvatarModel(style: String, name: String): Any = LetterAvatar(context).apply { setDetails(name, style + name) }
}
