/*
 * Inflates the group detail layout and wraps the toolbar, the two buttons and the member list,
 * each looked up by id from root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R

/** View binding of fragment_group_detail. */
class FragmentGroupDetailBinding(
    val root: View, val toolbar: Toolbar, val addMembers: Button, val groupMenu: Button, val memberList: RecyclerView,
) {
    companion object {
        /**
         * With attach true, LayoutInflater returns the parent, so root is then the parent and the
         * lookups search all of it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_group_detail, parent, attach))

        fun bind(root: View) = FragmentGroupDetailBinding(
            root, root.findViewById(R.id.group_toolbar), root.findViewById(R.id.add_members),
            root.findViewById(R.id.group_menu), root.findViewById(R.id.member_list),
        )
    }
}
