/*
 * Declares the Room database over seven entity tables at schema version 1 and hands out one shared
 * instance. getInstance reuses that instance only while the application context is the same object
 * it was opened for. closeInstance closes it and clears the slot, so the next call builds a fresh
 * one.
 */
package db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import app.model.ManagedCall
import com.zenvovo.phoneapp.data.model.AppWidget
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.model.DownloadFile
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import models.Note
import profiles.ProfileEntity

/** The app's database; AppDatabase_Impl holds its schema. */
@Database(
    entities = [AssignedContacts::class, CallScreenConfig::class, ProfileEntity::class, AppWidget::class, DownloadFile::class, ManagedCall::class, Note::class],
    version = 1, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun assignedContactsDao(): AssignedContactsDao
    abstract fun callScreenConfigDao(): CallScreenConfigDao
    abstract fun profileDao(): ProfileDao
    abstract fun appWidgetDao(): AppWidgetDao
    abstract fun noteDao(): NoteDao

    companion object {
        private var instance: AppDatabase? = null
        private var openedFor: Context? = null

        /**
         * Synchronized on the companion, so concurrent callers never build two databases at once.
         */
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            // The application context is both what the database is built with and what is compared
            // against openedFor.
            val app = context.applicationContext
            instance?.let { if (openedFor === app) return it }
            return Room.databaseBuilder(app, AppDatabase::class.java, "app_database")
                .setDriver(AndroidSQLiteDriver())
                .build()
                .also { instance = it; openedFor = app }
        }

        @Synchronized
        fun closeInstance() {
            instance?.close()
            instance = null
        }
    }
}
