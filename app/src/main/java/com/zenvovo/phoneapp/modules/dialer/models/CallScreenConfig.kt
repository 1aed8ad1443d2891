/*
 * A Room entity. The fields without @Ignore are the table's columns, and db_id is assigned by the
 * database when it is 0 on insert. The @Ignore fields are never stored, so a row read back has
 * them at their defaults.
 */
package com.zenvovo.phoneapp.modules.dialer.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A call screen (background and ringing sound); stored ones are the "recently used" list. */
@Entity(tableName = "CallScreenConfig")
class CallScreenConfig {
    @PrimaryKey(autoGenerate = true) var db_id: Int = 0
    var type: String? = null
    var categoryName: String? = null
    var mediaPath: String? = null
    var mediaType: String? = null
    var ringingType: String? = null
    var ringingMediaPath: String? = null
    var lastUpdatedOn: Long = 0

    @Ignore var customAssigned = false
    @Ignore var contactImageBackground = false
    @Ignore var isVideoCategory = false
    @Ignore var isGroup = false
    @Ignore var previewImage: String = ""
}
