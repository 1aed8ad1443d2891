/*
 * Runs one of three deferred actions chosen by kind, each casting payload to its own type. These
 * are unregistering a broadcast receiver, calling j_2.d under a crash-shield guard, and creating
 * two tables in an SQLite schema.
 */
package app.callbacks3

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import localstore.SQLiteSchema

class TaskRunnable(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val registration = payload as ReceiverRegistration

                // unregisterReceiver throws IllegalArgumentException if this receiver is not
                // registered on that context.
                registration.context.unregisterReceiver(registration.receiver)

            }

            1 -> {
                val reason = payload as com.facebook.appevents.u_2

                // Skipped once the crash shield has flagged j_2; any throwable is reported there
                // instead of escaping run().
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.j_2::class.java)) {
                    try {
                        com.facebook.appevents.j_2.d(reason)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, com.facebook.appevents.j_2::class.java)
                    }
                }

            }

            else -> {
                val db = (payload as SQLiteSchema).db

                // Both CREATE TABLE statements have no IF NOT EXISTS, so running this branch on a
                // database that already has either table fails. The timestamps are stored as
                // separate seconds and nanos columns, and each table is keyed by a text primary
                // key.
                db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)")
                db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)")

            }
        }
    }
}
