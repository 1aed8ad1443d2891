/*
 * A RecyclerView row holder that inflates the list row layout and looks up its picture and two
 * text views once. bind fills them with either a loaded contact photo or a generated avatar.
 * onClick wires the row's taps.
 */
package app.views

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.setVisible
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import contacts.ContactBatch
import utils.PermissionUtils

/** A row of the dialer's lists (layout/item_list_row): a picture, a title and a subtitle. */
class RowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_row, parent, false)) {

    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val subtitle: TextView = itemView.findViewById(R.id.subtitle)

    fun bind(title: String, subtitle: String?, photoUri: String?, helper: ContactBatch?, prefs: JoltPreference) {
        this.title.text = title
        this.subtitle.text = subtitle
        // A null or empty subtitle is set gone, so it takes no space under the title.
        this.subtitle.setVisible(!subtitle.isNullOrEmpty())
        // The compact list style drops the picture entirely.
        icon.setVisible(prefs.listStyle() != JoltPreference.LIST_STYLE_COMPACT)
        // A photo is loaded only when both a URI and a helper are given. Otherwise a new avatar
        // drawable for the title is built in the chosen avatar style.
        if (photoUri != null && helper != null) helper.loadImage(Uri.parse(photoUri), icon, title)
        else icon.setImageDrawable(ContactBatch(icon.context).getAvatarModel(PermissionUtils.getAvatarStyle(icon.context), title))
    }

    fun onClick(click: View.OnClickListener, longClick: View.OnLongClickListener? = null) {
        itemView.setOnClickListener(click)
        // A null long-click listener clears any listener left from an earlier bind of this
        // recycled row.
        itemView.setOnLongClickListener(longClick)
    }
}
