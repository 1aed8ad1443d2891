/*
 * Finds the sheet's views once, when the object is built. Each property is non-null, so if an id
 * is missing from the layout the constructor throws NullPointerException rather than returning a
 * partial binding.
 */
package fb

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of layout/message_sheet as the configurable message sheet uses it. */
class MessageSheetBinding(val root: View) {
    val icon: ImageView = root.findViewById(R.id.icon)
    val title: TextView = root.findViewById(R.id.title_view)
    val message: TextView = root.findViewById(R.id.small_msg)
    val link: TextView = root.findViewById(R.id.link)
    val positive: TextView = root.findViewById(R.id.primary_button)
    val negative: TextView = root.findViewById(R.id.negative)

    companion object {
        fun bind(root: View) = MessageSheetBinding(root)
    }
}
