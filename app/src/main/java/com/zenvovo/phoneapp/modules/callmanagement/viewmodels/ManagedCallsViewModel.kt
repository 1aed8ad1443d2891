/*
 * Exposes the DAO's observed managed calls and launches deletes in viewModelScope, so they are
 * cancelled if the view model is cleared.
 */
package com.zenvovo.phoneapp.modules.callmanagement.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ManagedCall
import db.ProfileDao
import kotlinx.coroutines.launch

/** The calls that profiles handled, over the profile DAO. */
class ManagedCallsViewModel(private val dao: ProfileDao) : ViewModel() {

    val calls = dao.observeManagedCalls()

    /**
     * Deletes by id only.
     */
    fun deleteCalls(calls: List<ManagedCall>) = viewModelScope.launch { dao.deleteManagedCalls(calls.map { it.id }) }

    fun deleteAll() = viewModelScope.launch { dao.deleteAllManagedCalls() }
}
