package com.zenvovo.phoneapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A contact's (or group's) call-screen assignment: its background media and its ringing sound. */
@Entity(tableName = "AssignedContacts")
data class AssignedContacts(
    var db_id: String? = null,
    var contact_name: String? = null,
    var contact_number: String? = null,
    // The adapters delete and update by contact_id, so it is the key.
    @PrimaryKey var contact_id: String? = null,
    // "CB_SINGLE" (own media) or "CB_CATEGORY" (a category of backgrounds)
    var type: String? = null,
    var categoryName: String? = null,
    var mediaPath: String? = null,
    // "MEDIA_AUDIO", "MEDIA_IMAGE" or "MEDIA_VIDEO"
    var mediaType: String? = null,
    // "RINGING_TYPE_SYSTEM", "RINGING_TYPE_AUDIO" or "RINGING_TYPE_VIDEO"
    var ringingType: String? = null,
    var ringingMediaPath: String? = null,
    var datetime: Long = 0,
    var assignedType: String? = null,
    var groupId: Long = 0,
) {
    /** The assigned media shown as the preview; empty when none. */
    val previewImage: String get() = mediaPath.orEmpty()

    fun isRingingVideoOrCustomAudio() = ringingType == "RINGING_TYPE_VIDEO" || ringingType == "RINGING_TYPE_AUDIO"

    fun isContactAssigned() = !type.isNullOrEmpty()
}
