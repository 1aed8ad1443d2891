/*
 * Serves content-provider requests from one in-memory SQLite database per instance. Query, insert,
 * update and delete go to the table named by the URI's first path segment, except phone_lookup,
 * which matches a number against data rows. install() registers three separate instances for the
 * contacts, call log and blocked-number authorities, so each has its own database, and seeds the
 * first two. Callers read a returned instance's db or count() directly.
 */
package com.zenvovo.phoneapp

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import org.robolectric.Robolectric

/**
 * The phone's contacts, call log and blocked numbers for the start and the tests: a provider on an in-memory database,
 * one table for each path's first segment (data, calls, blocked; phone_lookup matches data's numbers), with a sample contact.
 */
class SampleContacts : ContentProvider() {
    /**
     * Set in onCreate, which setupContentProvider runs before install() uses the instance.
     */
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives a database that lives only in memory and is gone with this instance.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, display_name_alt TEXT, photo_uri TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER, duration INTEGER, voicemail_uri TEXT, name TEXT)")
        db.execSQL("CREATE TABLE blocked(_id INTEGER PRIMARY KEY, original_number TEXT, e164_number TEXT)")
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT)")
        db.execSQL("CREATE TABLE groups(_id INTEGER PRIMARY KEY, title TEXT, account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)")
        // Being added after creation, raw_contact_id is the last column of data, so positional
        // inserts into data must list it last.
        db.execSQL("ALTER TABLE data ADD COLUMN raw_contact_id INTEGER")
        // A row inserted with a raw_contact_id but no contact_id takes its contact_id from
        // raw_contacts and its display_name from one data row of that contact. For example,
        // raw_contact_id 4, with raw_contacts row 4 holding contact_id 1, yields contact_id 1 and
        // the name on one of contact 1's rows.
        db.execSQL(
            "CREATE TRIGGER membership AFTER INSERT ON data WHEN new.contact_id IS NULL BEGIN UPDATE data SET " +
                "contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = new.raw_contact_id), display_name = (SELECT d.display_name " +
                "FROM data d JOIN raw_contacts r ON d.contact_id = r.contact_id WHERE r._id = new.raw_contact_id LIMIT 1) WHERE _id = new._id; END"
        )
        return true
    }

    /**
     * A URI with no path throws IndexOutOfBoundsException. An unknown first segment reaches SQLite
     * as a table that does not exist.
     */
    private fun table(uri: Uri) = uri.pathSegments[0]

    /**
     * The lookup ignores projection, selection and sort and returns only _id. It strips spaces,
     * dashes and parentheses from stored numbers and keeps rows whose number ends with the last
     * ten characters of the looked-up segment. For example, looking up 0012345678901 uses
     * 2345678901, which matches a stored "123 456-78901".
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        if (table(uri) == "phone_lookup") db.rawQuery("SELECT DISTINCT contact_id AS _id FROM data WHERE mimetype = ? AND " +
            "replace(replace(replace(replace(data1, ' ', ''), '-', ''), '(', ''), ')', '') LIKE '%' || ?", arrayOf(PHONE, uri.lastPathSegment!!.takeLast(10)))
        else db.query(table(uri), projection, selection, args, null, null, sort)

    /**
     * SQLite's new row id is appended to the request URI, so an insert into .../calls that creates
     * row 4 returns .../calls/4.
     */
    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update(table(uri), values, selection, args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(table(uri), selection, args)

    override fun getType(uri: Uri): String? = null

    /**
     * where goes into the SQL exactly as written, for example "type = 3". The default 1 counts
     * every row.
     */
    fun count(table: String, where: String = "1") = db.compileStatement("SELECT count(*) FROM $table WHERE $where").simpleQueryForLong()

    companion object {
        const val PHONE = "vnd.android.cursor.item/phone_v2"
        const val CHAT_CALL = "vnd.android.cursor.item/vnd.com.example.chat.call"

        // Returned in the order contacts, call log, blocked numbers, and only the first two get
        // rows.
        fun install(): Triple<SampleContacts, SampleContacts, SampleContacts> {
            val contacts = Robolectric.setupContentProvider(SampleContacts::class.java, ContactsContract.AUTHORITY)
            val calls = Robolectric.setupContentProvider(SampleContacts::class.java, CallLog.AUTHORITY)
            val blocked = Robolectric.setupContentProvider(SampleContacts::class.java, BlockedNumberContract.AUTHORITY)
            // The sample contact has two phone rows with data2 types 2 and 3, plus one row of the
            // chat mimetype whose data3 holds its label.
            contacts.db.execSQL(
                "INSERT INTO data(_id, contact_id, display_name, mimetype, data1, data2, data3) VALUES " +
                    "(1, 1, 'Ada Lovelace', ?, '+1 202-555-0143', 2, NULL), (2, 1, 'Ada Lovelace', ?, '+1 202-555-0178', 3, NULL), " +
                    "(3, 1, 'Ada Lovelace', ?, '12025550143', NULL, 'Voice call +1 202-555-0143')", arrayOf(PHONE, PHONE, CHAT_CALL)
            )
            // Call dates are relative to now: one hour ago, one day ago and now. Types 1, 2 and 3
            // are CallLog's incoming, outgoing and missed, and the missed call has no name and
            // zero duration.
            val now = System.currentTimeMillis()
            calls.db.execSQL(
                "INSERT INTO calls VALUES (1, '+12025550143', 1, ?, 65, NULL, 'Ada Lovelace'), " +
                    "(2, '+12025550178', 2, ?, 12, NULL, 'Ada Lovelace'), (3, '+15550000000', 3, ?, 0, NULL, NULL)", arrayOf(now - 3_600_000, now - 86_400_000, now)
            )
            return Triple(contacts, calls, blocked)
        }
    }
}
