/*
 * Two entries are the same row only when both contact_id and db_id match. After that, equals
 * decides whether the row rebinds.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zenvovo.phoneapp.data.model.AssignedContacts

/** Assignments are the same row when they are for the same contact (db_id for the add entry). */
class AssignedContactsDiffCallback : DiffUtil.ItemCallback<AssignedContacts>() {
    override fun areItemsTheSame(oldItem: AssignedContacts, newItem: AssignedContacts) =
        oldItem.contact_id == newItem.contact_id && oldItem.db_id == newItem.db_id

    override fun areContentsTheSame(oldItem: AssignedContacts, newItem: AssignedContacts) = oldItem == newItem
}
