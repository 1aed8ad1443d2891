/*
 * Reads and edits contact-group membership through the contacts provider. A membership is a data
 * row of the group-membership type on a raw contact, whose group row id is the group's id.
 * selection is keyed by contact id and shared with the adapter of the fragment above;
 * removeSelectedMembers deletes memberships for each entry set to true.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.groups

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Groups
import android.provider.ContactsContract.RawContacts
import android.util.SparseBooleanArray
import androidx.lifecycle.AndroidViewModel
import models.Contact

/** A group's members (group-membership data rows) and the selection among them (contact ids). */
class GroupDetailViewModel(app: Application) : AndroidViewModel(app) {
    private val resolver = app.contentResolver
    /**
     * Keys are contact ids and values mark selection; entries may stay false after being unticked,
     * so the false ones are skipped.
     */
    val selection = SparseBooleanArray()

    /**
     * Members are sorted by display name. A contact with several raw contacts in the group yields
     * several rows, so distinctBy keeps the first row per contact id. Each row triggers its own
     * phone-number query.
     */
    fun members(groupId: Long): List<Contact> {
        val members = ArrayList<Contact>()
        resolver.query(
            Data.CONTENT_URI, arrayOf(Data.CONTACT_ID, Data.DISPLAY_NAME), "${Data.MIMETYPE} = ? AND ${GroupMembership.GROUP_ROW_ID} = ?",
            arrayOf(GroupMembership.CONTENT_ITEM_TYPE, groupId.toString()), Data.DISPLAY_NAME,
        )?.use {
            // A missing display name becomes an empty string.
            while (it.moveToNext()) members.add(Contact(it.getInt(0), it.getString(1) ?: "", numberOf(it.getInt(0)), null))
        }
        return members.distinctBy { it.id }
    }

    /**
     * Returns the number from the contact's first phone row, or null when it has none.
     */
    private fun numberOf(contactId: Int) = resolver.query(
        Data.CONTENT_URI, arrayOf(Phone.NUMBER), "${Data.MIMETYPE} = ? AND ${Data.CONTACT_ID} = ?",
        arrayOf(Phone.CONTENT_ITEM_TYPE, contactId.toString()), null,
    )?.use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * The membership is attached to the first raw contact found for each contact id; ids with no
     * raw contact are skipped.
     */
    fun addMembers(groupId: Long, contactIds: List<String>) {
        for (contactId in contactIds) {
            val rawId = resolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID), "${RawContacts.CONTACT_ID} = ?", arrayOf(contactId), null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: continue
            resolver.insert(Data.CONTENT_URI, ContentValues().apply {
                put(Data.RAW_CONTACT_ID, rawId)
                put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                put(GroupMembership.GROUP_ROW_ID, groupId)
            })
        }
    }

    /**
     * Deletes this group's membership rows for every raw contact of each selected contact; the
     * selection itself is not cleared here.
     */
    fun removeSelectedMembers(groupId: Long) {
        for (i in 0 until selection.size()) {
            if (!selection.valueAt(i)) continue
            resolver.delete(
                Data.CONTENT_URI, "${Data.MIMETYPE} = ? AND ${GroupMembership.GROUP_ROW_ID} = ? AND ${Data.CONTACT_ID} = ?",
                arrayOf(GroupMembership.CONTENT_ITEM_TYPE, groupId.toString(), selection.keyAt(i).toString()),
            )
        }
    }

    /**
     * Deleting by the group's URI removes that group row; returns the number of rows deleted.
     */
    fun deleteGroup(groupId: Long) = resolver.delete(ContentUris.withAppendedId(Groups.CONTENT_URI, groupId), null, null)
}
