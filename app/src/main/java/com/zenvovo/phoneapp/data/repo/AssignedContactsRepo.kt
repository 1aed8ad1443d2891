/*
 * Thin wrapper over AssignedContactsDao for looking up a contact's assignment.
 */
package com.zenvovo.phoneapp.data.repo

import android.content.Context
import com.zenvovo.phoneapp.data.model.AssignedContacts
import db.AppDatabase
import db.AssignedContactsDao

/** The contacts' call-screen assignments, from the app's database. */
class AssignedContactsRepo(val dao: AssignedContactsDao) {
    /**
     * Takes the DAO from AppDatabase, so callers only need a Context.
     */
    constructor(context: Context) : this(AppDatabase.getInstance(context).assignedContactsDao())

    /**
     * Passes straight to the DAO and must be called from a coroutine.
     */
    suspend fun getByContactId(contactId: String): AssignedContacts? = dao.getByContactId(contactId)
}
