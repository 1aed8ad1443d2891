/*
 * Reads every home-screen widget row by running WidgetQueryHandler(1) through Room as a read-only,
 * non-transactional suspending call, then casts the untyped result to a list of AppWidget.
 */
package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.zenvovo.phoneapp.data.model.AppWidget
import unnamed.WidgetQueryHandler

/** The app's home-screen widgets (table app_widget). */
interface AppWidgetDao {
    suspend fun getAll(): List<AppWidget>
}

class AppWidgetDao_Impl(private val __db: RoomDatabase) : AppWidgetDao {
    @Suppress("UNCHECKED_CAST")
    override suspend fun getAll() = performSuspending(__db, true, false, WidgetQueryHandler(1)) as List<AppWidget>
}
