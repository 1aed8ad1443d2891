/*
 * Reads and writes the contacts provider's groups, and lists the accounts that own raw contacts so
 * a new group can be tied to one of them. Only loadGroups publishes through LiveData; the other
 * two calls return or write at once.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.groups

import android.app.Application
import android.content.ContentValues
import android.provider.ContactsContract.Groups
import android.provider.ContactsContract.RawContacts
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import models.ContactSource
import models.Group

/** The address book's contact groups, read and written through ContactsContract.Groups. */
class GroupsViewModel(app: Application) : AndroidViewModel(app) {
    private val resolver = app.contentResolver
    val groups = MutableLiveData<List<Group>>()

    fun loadGroups() {
        val list = ArrayList<Group>()
        // Only groups not marked deleted are read, sorted by title. A null cursor still posts an
        // empty list.
        resolver.query(Groups.CONTENT_URI, arrayOf(Groups._ID, Groups.TITLE), "${Groups.DELETED} = 0", null, Groups.TITLE)?.use {
            while (it.moveToNext()) list.add(Group(it.getLong(0), it.getString(1) ?: ""))
        }
        groups.postValue(list)
    }

    fun contactSources(): ArrayList<ContactSource> {
        // Each raw contact gives one row, so an account repeats many times. The set drops repeats
        // by ContactSource equality and keeps first-seen order. The query already excludes rows
        // with no account name.
        val sources = LinkedHashSet<ContactSource>()
        resolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE), "${RawContacts.ACCOUNT_NAME} IS NOT NULL", null, null)?.use {
            while (it.moveToNext()) sources.add(ContactSource(it.getString(0), it.getString(1) ?: ""))
        }
        return ArrayList(sources)
    }

    fun createGroup(name: String, source: ContactSource) {
        // The new group is stored under the chosen account. groups is not updated here, so
        // loadGroups must run again to show it.
        resolver.insert(Groups.CONTENT_URI, ContentValues().apply {
            put(Groups.TITLE, name)
            put(Groups.ACCOUNT_NAME, source.name)
            put(Groups.ACCOUNT_TYPE, source.type)
        })
    }
}
