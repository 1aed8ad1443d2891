/*
 * Declares the operations on stored CallScreenConfig rows: suspending delete and insert calls,
 * plus a LiveData view of all rows.
 */
package db;

import androidx.lifecycle.LiveData;

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CallScreenConfigDao {
    /**
     * Each Continuation parameter is Kotlin's compiled form of a suspend function. The Object
     * returned is either the result or the coroutine-suspended marker.
     */
    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteById(int id, Continuation<? super Unit> continuation);

    Object insert(CallScreenConfig callScreenConfig, Continuation<? super Unit> continuation);

    LiveData<List<CallScreenConfig>> observeAll();
}
