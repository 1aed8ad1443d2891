/*
 * Implements the AssignedContacts DAO by wrapping each SQL operation in a function object that
 * DBUtil runs against a connection taken from __db. Writes pass the flags (false, true) and reads
 * pass (true, false). In Room these flags mean read-only and in-transaction, so every write runs
 * inside a transaction and every read runs without one. The observe methods go through the
 * invalidation tracker instead, so their LiveData re-runs its query whenever the assignedcontacts
 * table changes.
 */
package db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.zenvovo.phoneapp.data.model.AssignedContacts;

import java.util.List;

import contacttasks.UpdateAssignedContactsListTask;
import contacttasks.UpdateAssignedContactTask;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each suspending method wraps its SQL in a task object and hands it, with two boolean flags, to
 * DBUtil.performSuspending. The adapters are built once here and kept for the DAO's lifetime.
 */
public final class AssignedContactsDao_Impl implements AssignedContactsDao {
    /**
     * Set once by the constructor and used by every method; nothing in this class opens or closes
     * it.
     */
    public final RoomDatabase __db;
    /**
     * Public, so a task that receives this DAO, as the list delete task does, can reach it; no
     * method here calls it directly.
     */
    public final AssignedContactsDeleteAdapter __deleteAdapterOfAssignedContacts;
    /**
     * Reached through this DAO by the task that insertAll builds.
     */
    public final AssignedContactsInsertAdapter __insertAdapterOfAssignedContacts;
    /**
     * Reached through this DAO by the tasks that update and updateAll build.
     */
    public final AssignedContactsUpdateAdapter __updateAdapterOfAssignedContacts;

    /**
     * The adapters shown have no fields of their own, so one instance of each can serve every call
     * made through this DAO.
     */
    public AssignedContactsDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfAssignedContacts = new AssignedContactsInsertAdapter();
        this.__deleteAdapterOfAssignedContacts = new AssignedContactsDeleteAdapter();
        this.__updateAdapterOfAssignedContacts = new AssignedContactsUpdateAdapter();
    }

    @Override
    public Object deleteAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        // Because the write runs in a transaction, an exception part way through the list rolls
        // back the rows already deleted.
        return DBUtil.performSuspending(this.__db, false, true, new DeleteAssignedContactsListTask( 0, this,list), continuation);
    }

    @Override
    public Object deleteByCategory(String str, Continuation continuation) {
        // The literal CB_CATEGORY is handed to the task together with the caller's value; the task
        // decides how each is used.
        return DBUtil.performSuspending(this.__db, false, true, new DeleteAssignedContactsByCategoryTask(0, "CB_CATEGORY", str), continuation);
    }

    @Override
    public Object deleteByContactId(String str, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteAssignedContactsByContactIdTask(str, 0), continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteAssignedContactByIdTask(id), continuation);
    }

    @Override
    public Object findByContactId(String str, Continuation<? super AssignedContacts> continuation) {
        // findByContactId and getByContactId build the same task class and differ only in the int
        // passed: 0 here and 1 in getByContactId.
        return DBUtil.performSuspending(this.__db, true, false, new FindAssignedContactByContactIdTask(str, 0), continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<AssignedContacts>> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new GetAllAssignedContactsTask(0), continuation);
    }

    @Override
    public List<AssignedContacts> getAllSync() {
        // Runs on the calling thread and returns only when the query has finished, unlike the
        // suspending reads; the raw List cast is an unchecked conversion.
        return (List) DBUtil.performBlocking(this.__db, true, false, new GetAllAssignedContactsBlockingTask( 0));
    }

    @Override
    public Object getByContactId(String str, Continuation<? super AssignedContacts> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new FindAssignedContactByContactIdTask(str, 1), continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super AssignedContacts> continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new GetAssignedContactByIdTask(id), continuation);
    }

    @Override
    public LiveData<AssignedContacts> observeByContactId(String str) {
        // The false flag runs the query outside a transaction. Any write above that touches
        // assignedcontacts invalidates the table, and the LiveData then re-runs the query and
        // emits the new row.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"assignedcontacts"}, false, new ObserveAssignedContactsByContactIdQuery(str, 0));
    }

    @Override
    public LiveData<AssignedContacts> observeById(long id) {
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"assignedcontacts"}, false, new ObserveAssignedContactByIdQuery(id));
    }

    @Override
    public Object update(AssignedContacts assignedContacts, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new UpdateAssignedContactTask( 1,this,assignedContacts), continuation);
    }

    @Override
    public Object updateAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new UpdateAssignedContactsListTask(1,this,list), continuation);
    }

    @Override
    public Object insertAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new InsertAssignedContactsTask(this,list), continuation);
    }

    @Override
    public LiveData<List<AssignedContacts>> observeByType(String str) {
        // Uses the same query class as observeByContactId with 1 instead of 0, and is typed as a
        // list rather than a single row.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"assignedcontacts"}, false, new ObserveAssignedContactsByContactIdQuery(str, 1));
    }

}
