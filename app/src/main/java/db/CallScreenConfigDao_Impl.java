/*
 * Runs CallScreenConfig operations as function objects. The writes go to DBUtil.performSuspending
 * as non-read-only blocks inside a transaction. observeAll instead hands a select task to the
 * invalidation tracker, so its LiveData refreshes after every change to callscreenconfig.
 */
package db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig;

import java.util.List;

import configtasks.UpdateCallScreenConfigTask;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the callscreenconfig table. Writes and reads both go through DBUtil.
 */
public final class CallScreenConfigDao_Impl implements CallScreenConfigDao {
    public final RoomDatabase __db;
    public final CallScreenConfigInsertAdapter __insertAdapterOfCallScreenConfig;

    public CallScreenConfigDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Kept in a public field; insert passes this DAO to its task, which gives the task access
        // to the adapter.
        this.__insertAdapterOfCallScreenConfig = new CallScreenConfigInsertAdapter();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Kind 0 makes the shared task class run DELETE FROM callscreenconfig; any other kind
        // would read the active profile instead.
        return DBUtil.performSuspending(this.__db, false, true, new DeleteAllCallScreenConfigsTask(0), continuation);
    }

    @Override
    public Object deleteById(int id, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new DeleteCallScreenConfigByIdTask(id), continuation);
    }

    @Override
    public Object insert(CallScreenConfig callScreenConfig, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, new UpdateCallScreenConfigTask(this, callScreenConfig, 1), continuation);
    }

    @Override
    public LiveData<List<CallScreenConfig>> observeAll() {
        // Kind 0 selects every config, newest lastUpdatedOn first; any other kind would run the
        // profile deactivation update instead.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"callscreenconfig"}, false, new SelectCallScreenConfigsTask(0));
    }

}
