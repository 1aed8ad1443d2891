/*
 * Wraps the profile DAO: reads are exposed directly or as suspend calls, and writes run in
 * viewModelScope and return their Job so callers can join. save inserts for id 0 and updates
 * otherwise, and create, rename and duplicate all go through it.
 */
package com.zenvovo.phoneapp.modules.callmanagement.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import db.ProfileDao
import kotlinx.coroutines.launch
import profiles.ProfileEntity

/** The profiles of the profile screens, over the profile DAO. */
class ProfilesViewModel(private val dao: ProfileDao) : ViewModel() {

    val profiles = dao.observeAll()

    fun create(name: String) = save(newProfile(name))

    fun save(profile: ProfileEntity) = viewModelScope.launch {
        if (profile.id == 0) dao.insert(profile) else dao.update(profile)
    }

    fun rename(profile: ProfileEntity, name: String) = save(profile.copy(name = name))

    fun delete(profile: ProfileEntity) = viewModelScope.launch { dao.delete(profile.id) }

    fun duplicate(profile: ProfileEntity, name: String) = save(profile.copy(id = 0, name = name, isActive = false))

    fun activate(profile: ProfileEntity) = viewModelScope.launch {
        // Clearing every active flag before setting one keeps at most one profile active.
        dao.deactivateAll()
        dao.setActive(profile.id, true)
    }

    fun deactivate(profile: ProfileEntity) = viewModelScope.launch { dao.setActive(profile.id, false) }

    suspend fun activeProfile() = dao.getActiveProfile()

    suspend fun profile(id: Int) = dao.getById(id)

    companion object {
        // id 0 makes save insert the new profile.
        fun newProfile(name: String) = ProfileEntity(
            0, name, 0, System.currentTimeMillis(), null, null, false, null, null, null, null, null, null, 0, null, false, 0
        )
    }
}
