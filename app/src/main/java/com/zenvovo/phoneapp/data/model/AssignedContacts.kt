/*
 * Room row for a contact's or group's call-screen assignment, keyed by contact_id, with small
 * helpers that read its fields.
 */
package com.zenvovo.phoneapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A contact's (or group's) call-screen assignment: its background media and its ringing sound. */
@Entity(tableName = "AssignedContacts")
data class AssignedContacts(
    var db_id: String? = null,
    var contact_name: String? = null,
    var contact_number: String? = null,
    @PrimaryKey var contact_id: String? = null,
    var type: String? = null,
    var categoryName: String? = null,
    var mediaPath: String? = null,
    var mediaType: String? = null,
    var ringingType: String? = null,
    var ringingMediaPath: String? = null,
    var datetime: Long = 0,
    var assignedType: String? = null,
    var groupId: Long = 0,
) {
    /**
     * Never null: a missing mediaPath gives an empty string.
     */
    val previewImage: String get() = mediaPath.orEmpty()

    /**
     * True only for the exact strings RINGING_TYPE_VIDEO and RINGING_TYPE_AUDIO; null or any other
     * value gives false.
     */
    fun isRingingVideoOrCustomAudio() = ringingType == "RINGING_TYPE_VIDEO" || ringingType == "RINGING_TYPE_AUDIO"

    /**
     * Assigned means type is set and not empty.
     */
    fun isContactAssigned() = !type.isNullOrEmpty()
}
