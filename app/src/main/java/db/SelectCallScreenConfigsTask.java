/*
 * Holds two connection jobs chosen by kind. Kind 0 reads every callscreenconfig row into a list of
 * CallScreenConfig, newest lastUpdatedOn first. Any other kind clears the active flag on every
 * profile. CallScreenConfigDao_Impl.observeAll uses kind 0 as its LiveData query, so the query
 * runs again each time the table is invalidated.
 */
package db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectCallScreenConfigsTask implements Function1 {
    // 0 selects the call screen configs, any other value deactivates all profiles
    public final int kind;

    public SelectCallScreenConfigsTask(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                String sql = "SELECT * FROM callscreenconfig order by lastUpdatedOn desc";
                SQLiteStatement statement = _connection.prepare(sql);
                try {
                    // Positions are resolved by name once per run, before stepping; a missing
                    // column throws here, before any row is read.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "db_id");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryName");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaPath");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaType");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ringingType");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ringingMediaPath");
                    int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastUpdatedOn");
                    // A new list is built on every run, so an empty table gives an empty list
                    // rather than null.
                    ArrayList arrayList = new ArrayList();
                    // step returns false after the last row, which ends the loop; each row becomes
                    // a new object filled through its setters.
                    while (statement.step()) {
                        CallScreenConfig callScreenConfig = new CallScreenConfig();
                        // db_id is cast from long to int, keeping the low 32 bits. The text
                        // columns map NULL to null, while lastUpdatedOn reads a NULL as 0.
                        callScreenConfig.setDb_id((int) statement.getLong(columnIndexOrThrow));
                        callScreenConfig.setType(statement.isNull(columnIndexOrThrow2) ? null : statement.getText(columnIndexOrThrow2));
                        callScreenConfig.setCategoryName(statement.isNull(columnIndexOrThrow3) ? null : statement.getText(columnIndexOrThrow3));
                        callScreenConfig.setMediaPath(statement.isNull(columnIndexOrThrow4) ? null : statement.getText(columnIndexOrThrow4));
                        callScreenConfig.setMediaType(statement.isNull(columnIndexOrThrow5) ? null : statement.getText(columnIndexOrThrow5));
                        callScreenConfig.setRingingType(statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6));
                        callScreenConfig.setRingingMediaPath(statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7));
                        callScreenConfig.setLastUpdatedOn(statement.getLong(columnIndexOrThrow8));
                        arrayList.add(callScreenConfig);
                    }
                    statement.close();
                    return arrayList;
                } catch (Throwable th) {
                    statement.close();
                    throw th;
                }
            default:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                // With no WHERE clause, every profile row gets active = 0. After this, the
                // active-profile query in DeleteAllCallScreenConfigsTask returns null until some
                // row is set active again.
                String sql2 = "Update profile set active = 0";
                SQLiteStatement updateStatement = _connection2.prepare(sql2);
                try {
                    updateStatement.step();
                    updateStatement.close();
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    updateStatement.close();
                    throw th2;
                }
        }
    }
}
