/*
 * Deletes the callscreenconfig row whose db_id equals the value given at construction and returns
 * Unit. The finally block closes the statement on success and on failure.
 */
package db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteCallScreenConfigByIdTask implements Function1 {
    public final int $dbId;

    public DeleteCallScreenConfigByIdTask(int dbId) {
        this.$dbId = dbId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM callscreenconfig where db_id =?");
        try {
            statement.bindLong(1, this.$dbId);
            // If no row has that id, the DELETE changes nothing and Unit is still returned.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
