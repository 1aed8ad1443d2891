// Stand-in for Cloud Firestore's SQLiteSchema (not served): the database it migrates.
package localstore

import android.database.sqlite.SQLiteDatabase

class SQLiteSchema(@JvmField val db: SQLiteDatabase)
