package db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import profiles.ProfileEntity

/** The call profiles (table profile). */
interface ProfileDao {
    /** The active profile, or null when none is active. */
    suspend fun getActiveProfile(): ProfileEntity?
    suspend fun deactivateAll()
}

class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao {
    // The profile statements are the kind-1 branches of the two call-screen-config tasks.
    override suspend fun getActiveProfile() =
        performSuspending(__db, true, false, DeleteAllCallScreenConfigsTask(1)) as ProfileEntity?

    override suspend fun deactivateAll() {
        performSuspending(__db, false, true, SelectCallScreenConfigsTask(1))
    }
}
