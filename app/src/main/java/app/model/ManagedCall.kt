package app.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A call that an active profile handled (rejected, silenced...), listed on the managed calls screen. */
@Entity(tableName = "managed_call")
data class ManagedCall(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val number: String?,
    val name: String?,
    val profileName: String?,
    val action: String?,
    val time: Long,
) {
    /**
     * Kept out of the table and the constructor, so it is false on every load and equals ignores
     * it.
     */
    @Ignore var selected: Boolean = false
}
