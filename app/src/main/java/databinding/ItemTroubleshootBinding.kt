/*
 * Binds one troubleshoot row from an existing view, finding its title, description, status text
 * and action button; there is no inflate, so callers bind rows they already made.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenvovo.phoneapp.R

/** View binding of item_troubleshoot. */
class ItemTroubleshootBinding(val root: View, val title: TextView, val description: TextView, val status: TextView, val actionBtn: Button) {
    companion object {
        fun bind(root: View) = ItemTroubleshootBinding(
            root, root.findViewById(R.id.title), root.findViewById(R.id.description),
            root.findViewById(R.id.status), root.findViewById(R.id.action_btn)
        )
    }
}
