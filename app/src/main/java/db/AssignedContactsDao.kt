/*
 * Declares the reads, writes and live queries on contact assignments. Writes and one-shot reads
 * suspend, getAllSync blocks the calling thread, and the observe methods return LiveData.
 */
package db

import androidx.lifecycle.LiveData
import com.zenvovo.phoneapp.data.model.AssignedContacts

/** The contacts' call-screen assignments (table AssignedContacts); see AssignedContactsDao_Impl. */
interface AssignedContactsDao {
    suspend fun insertAll(list: List<AssignedContacts>)
    suspend fun update(assignedContacts: AssignedContacts)
    suspend fun updateAll(list: List<AssignedContacts>)

    suspend fun deleteAll(list: List<AssignedContacts>)
    suspend fun deleteByCategory(categoryName: String)
    suspend fun deleteByContactId(contactId: String)
    suspend fun deleteById(id: Long)

    suspend fun getAll(): List<AssignedContacts>
    fun getAllSync(): List<AssignedContacts>
    /**
     * Lookups by id or contact id return null when no row matches.
     */
    suspend fun getById(id: Long): AssignedContacts?
    suspend fun getByContactId(contactId: String): AssignedContacts?
    suspend fun findByContactId(contactId: String): AssignedContacts?

    fun observeById(id: Long): LiveData<AssignedContacts?>
    fun observeByContactId(contactId: String): LiveData<AssignedContacts?>
    fun observeByType(type: String): LiveData<List<AssignedContacts>>
}
