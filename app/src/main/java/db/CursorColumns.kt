/*
 * Column-name versions of the Cursor getters; getColumnIndexOrThrow throws
 * IllegalArgumentException if the column is missing.
 */
package db

import android.database.Cursor

fun Cursor.getLong(column: String): Long = getLong(getColumnIndexOrThrow(column))

// A NULL column reads as "".
fun Cursor.getString(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""
