/*
 * Stores a call profile in the Room table profile: its timing, its handling of incoming calls, its
 * volume, ringtone and icon. Room generates the id when an entity is inserted with id 0.
 */
package profiles

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A call profile: what to do with incoming calls, for some minutes or on a schedule, while active. */
@Entity(tableName = "profile")
data class ProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val name: String?,
    val minutes: Int,
    val time: Long,
    val action: String?,
    val message: String?,
    @ColumnInfo(name = "active") val isActive: Boolean,
    val timeType: String?,
    val days: String?,
    val startTime: Long?,
    val endTime: Long?,
    val rejectType: String?,
    val rejectMessage: String?,
    val volume: Int,
    val ringtoneUri: String?,
    val vibrateCalls: Boolean,
    val iconId: Int,
) {
    /**
     * An alias of timeType.
     */
    val type: String? get() = timeType
}
