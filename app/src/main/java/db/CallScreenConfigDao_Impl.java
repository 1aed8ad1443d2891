package db;

import androidx.room.F_2;
import androidx.room.RoomDatabase;

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig;

import configtasks.UpdateCallScreenConfigTask;
import dbcalls.DaoCalls;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the callscreenconfig table. Writes and reads both go through DaoCalls.
 */
public final class CallScreenConfigDao_Impl implements CallScreenConfigDao {
    public final RoomDatabase __db;
    public final CallScreenConfigInsertAdapter __insertAdapterOfCallScreenConfig;

    public CallScreenConfigDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfCallScreenConfig = new CallScreenConfigInsertAdapter();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Kind 0 is the branch that clears callscreenconfig. Any other kind would instead read the
        // active profile.
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteAllCallScreenConfigsTask(0), false, true);
    }

    @Override
    public Object deleteById(int id, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new DeleteCallScreenConfigByIdTask(id), false, true);
    }

    @Override
    public Object insert(CallScreenConfig callScreenConfig, Continuation<? super Unit> continuation) {
        return DaoCalls.performSuspending(this.__db, continuation, new UpdateCallScreenConfigTask(this, callScreenConfig, 1), false, true);
    }

    @Override
    public F_2 observeAll() {
        // Kind 0 is the select branch, returning all configs newest first. The table name here
        // must match the table that query reads for updates to re-emit.
        return this.__db.getInvalidationTracker().b(new String[]{"callscreenconfig"}, new SelectCallScreenConfigsTask(0));
    }

}
