/*
 * Reads display settings and resolves the call screen config for a caller. loadCallConfig looks up
 * the contact ID off the main thread and asks the repository for that contact's assignment. It
 * then either returns the caller's default object unchanged or builds a new config from the
 * assignment.
 */
package com.zenvovo.phoneapp.utils.utilities

import android.content.Context
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import contacts.ContactBatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.prefs

/** The app's one instance is AppClass.dhunUtil. */
class DhunUtil(private val context: Context) {

    /**
     * The stored theme value is an index into theme_labels, 2 when unset; it must fall inside that
     * array.
     */
    fun describe(): CharSequence =
        context.resources.getStringArray(R.array.theme_labels)[context.prefs().getInt(context.getString(R.string.prefkey_theme), 2)]

    companion object {
        suspend fun loadCallConfig(
            context: Context, contacts: ContactBatch, key: String, default: CallScreenConfig, repo: AssignedContactsRepo
        ): CallScreenConfig {
            // Only the contact lookup runs on Dispatchers.IO; the repository call runs in the
            // caller's context. A number with no matching contact gives null here.
            val assigned = withContext(Dispatchers.IO) { contacts.contactIdOf(key) }?.let { repo.getByContactId(it) }
            if (assigned == null || !assigned.isContactAssigned()) return default
            return CallScreenConfig().apply {
                type = assigned.type
                categoryName = assigned.categoryName
                mediaPath = assigned.mediaPath
                mediaType = assigned.mediaType
                ringingType = assigned.ringingType
                ringingMediaPath = assigned.ringingMediaPath
                customAssigned = true
                // Example: groupId 0 gives false, and any other id gives true. isVideoCategory, on
                // the next line, needs both CB_CATEGORY and MEDIA_VIDEO.
                isGroup = assigned.groupId != 0L
                isVideoCategory = assigned.type == "CB_CATEGORY" && assigned.mediaType == "MEDIA_VIDEO"
                previewImage = assigned.previewImage
            }
        }
    }
}
