package db;

import androidx.room.F_2;
import androidx.room.RoomDatabase;

import com.zenvovo.phoneapp.data.model.AssignedContacts;

import java.util.List;

import contacttasks.UpdateAssignedContactsListTask;
import contacttasks.UpdateAssignedContactTask;
import dbcalls.DaoCalls;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each suspending method wraps its SQL in a task object and hands it, with two boolean flags, to
 * DaoCalls.performSuspending. The adapters are built once here and kept for the DAO's lifetime.
 */
public final class AssignedContactsDao_Impl implements AssignedContactsDao {
    public final RoomDatabase __db;
    public final AssignedContactsDeleteAdapter __deleteAdapterOfAssignedContacts;
    public final AssignedContactsInsertAdapter __insertAdapterOfAssignedContacts;
    public final AssignedContactsUpdateAdapter __updateAdapterOfAssignedContacts;

    public AssignedContactsDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfAssignedContacts = new AssignedContactsInsertAdapter();
        this.__deleteAdapterOfAssignedContacts = new AssignedContactsDeleteAdapter();
        this.__updateAdapterOfAssignedContacts = new AssignedContactsUpdateAdapter();
    }

    @Override
    public Object deleteAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        // This removes only the rows matching the given entities, not the whole table. An empty
        // list deletes nothing.
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteAssignedContactsListTask( 0, this,list), false, true);
    }

    @Override
    public Object deleteByCategory(String str, Continuation continuation) {
        // Besides the caller's string, this task is always given the fixed value "CB_CATEGORY", so
        // callers cannot choose which category key is matched.
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteAssignedContactsByCategoryTask(0, "CB_CATEGORY", str), true, false);
    }

    @Override
    public Object deleteByContactId(String str, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteAssignedContactsByContactIdTask(str, 0), false, true);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteAssignedContactByIdTask(id), false, true);
    }

    @Override
    public Object findByContactId(String str, Continuation<? super AssignedContacts> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new FindAssignedContactByContactIdTask(str, 0), true, false);
    }

    @Override
    public Object getAll(Continuation<? super List<AssignedContacts>> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new GetAllAssignedContactsTask(0), true, false);
    }

    @Override
    public List<AssignedContacts> getAllSync() {
        // This blocks the calling thread until the read finishes, unlike the suspending methods.
        // The raw cast to List is needed because performBlocking's result is not typed.
        return (List) DaoCalls.performBlocking(this.__db, true, false, new GetAllAssignedContactsBlockingTask( 0));
    }

    @Override
    public Object getByContactId(String str, Continuation<? super AssignedContacts> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new androidx.room.z_2(str, 1), true, false);
    }

    @Override
    public Object getById(long id, Continuation<? super AssignedContacts> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new GetAssignedContactByIdTask(id), true, false);
    }

    @Override
    public F_2 observeByContactId(String str) {
        // The table array lists what this query reads. Room re-runs the query when
        // "assignedcontacts" changes, so a query that reads another table must list it here too or
        // its results go stale.
        return this.__db.getInvalidationTracker().b(new String[]{"assignedcontacts"}, new ObserveAssignedContactsByContactIdQuery(str, 0));
    }

    @Override
    public F_2 observeById(long id) {
        // This is watched the same way as observeByContactId. A change to any row of the table
        // re-runs the lookup, not only a change to this id.
        return this.__db.getInvalidationTracker().b(new String[]{"assignedcontacts"}, new ObserveAssignedContactByIdQuery(id));
    }

    @Override
    public Object update(AssignedContacts assignedContacts, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new UpdateAssignedContactTask( 1,this,assignedContacts), false, true);
    }

    @Override
    public Object updateAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new UpdateAssignedContactsListTask(1,this,list), false, true);
    }

    @Override
    public Object insertAll(List<AssignedContacts> list, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new InsertAssignedContactsTask(this,list), false, true);
    }

    @Override
    public F_2 observeByType(String str) {
        return this.__db.getInvalidationTracker().b(new String[]{"assignedcontacts"}, new androidx.room.C_2( str, 1));
    }

}
