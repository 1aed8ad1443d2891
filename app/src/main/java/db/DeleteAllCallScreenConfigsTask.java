/*
 * Holds two unrelated connection jobs chosen by kind. Kind 0 empties the callscreenconfig table
 * and returns Unit. Any other kind reads the active profile into a ProfileEntity, or returns null
 * when no profile is active. Both paths prepare a statement on the connection they receive, step
 * it, and close it before returning or rethrowing. CallScreenConfigDao_Impl.deleteAll passes it to
 * DBUtil with kind 0.
 */
package db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.SQLiteStatementUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import profiles.ProfileEntity;

public final class DeleteAllCallScreenConfigsTask implements Function1 {
    // 0 deletes all call screen configs, any other value loads the active profile
    public final int kind;

    public DeleteAllCallScreenConfigsTask(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                String sql = "DELETE FROM callscreenconfig";
                SQLiteStatement statement = _connection.prepare(sql);
                try {
                    // step runs the DELETE once. Its boolean result is ignored because a DELETE
                    // produces no rows.
                    statement.step();
                    statement.close();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    statement.close();
                    throw th;
                }
            default:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                String sql2 = "SELECT * FROM profile where active = 1";
                SQLiteStatement profileStatement = _connection2.prepare(sql2);
                try {
                    // Column positions are looked up by name once, before any step.
                    // getColumnIndexOrThrow throws if the result lacks one of these names, so
                    // renaming a profile column must be mirrored here.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "id");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "name");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "minutes");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "time");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "action");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "message");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "active");
                    int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "timeType");
                    int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "days");
                    int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "startTime");
                    int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "endTime");
                    int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "rejectType");
                    int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "rejectMessage");
                    int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "volume");
                    int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "ringtoneUri");
                    int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "vibrateCalls");
                    int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(profileStatement, "iconId");
                    ProfileEntity profileEntity = null;
                    // Only the first result row is read. If several profiles have active = 1, one
                    // is returned and the rest are ignored, and with no ORDER BY SQLite decides
                    // which. With no rows, profileEntity stays null.
                    if (profileStatement.step()) {
                        // Primitive fields are read with getLong and no isNull check, so a NULL
                        // column yields 0. The (int) cast keeps only the low 32 bits, so a stored
                        // value above Integer.MAX_VALUE would wrap.
                        int id = (int) profileStatement.getLong(columnIndexOrThrow);
                        String name = profileStatement.isNull(columnIndexOrThrow2) ? null : profileStatement.getText(columnIndexOrThrow2);
                        int minutes = (int) profileStatement.getLong(columnIndexOrThrow3);
                        long time = profileStatement.getLong(columnIndexOrThrow4);
                        String action = profileStatement.isNull(columnIndexOrThrow5) ? null : profileStatement.getText(columnIndexOrThrow5);
                        String message = profileStatement.isNull(columnIndexOrThrow6) ? null : profileStatement.getText(columnIndexOrThrow6);
                        // Booleans are stored as integers: any nonzero value, such as 1 or 2,
                        // reads as true, and 0 reads as false.
                        boolean active = ((int) profileStatement.getLong(columnIndexOrThrow7)) != 0;
                        String timeType = profileStatement.isNull(columnIndexOrThrow8) ? null : profileStatement.getText(columnIndexOrThrow8);
                        String days = profileStatement.isNull(columnIndexOrThrow9) ? null : profileStatement.getText(columnIndexOrThrow9);
                        // startTime and endTime are boxed Longs, so a NULL column stays null
                        // rather than becoming 0.
                        Long startTime = profileStatement.isNull(columnIndexOrThrow10) ? null : Long.valueOf(profileStatement.getLong(columnIndexOrThrow10));
                        Long endTime = profileStatement.isNull(columnIndexOrThrow11) ? null : Long.valueOf(profileStatement.getLong(columnIndexOrThrow11));
                        String rejectType = profileStatement.isNull(columnIndexOrThrow12) ? null : profileStatement.getText(columnIndexOrThrow12);
                        String rejectMessage = profileStatement.isNull(columnIndexOrThrow13) ? null : profileStatement.getText(columnIndexOrThrow13);
                        int volume = (int) profileStatement.getLong(columnIndexOrThrow14);
                        String ringtoneUri = profileStatement.isNull(columnIndexOrThrow15) ? null : profileStatement.getText(columnIndexOrThrow15);
                        boolean vibrateCalls = ((int) profileStatement.getLong(columnIndexOrThrow16)) != 0;
                        int iconId = (int) profileStatement.getLong(columnIndexOrThrow17);
                        profileEntity = new ProfileEntity(id, name, minutes, time, action, message, active, timeType, days, startTime, endTime, rejectType, rejectMessage, volume, ringtoneUri, vibrateCalls, iconId);
                    }
                    // The statement is closed before the entity is returned, so nothing stays open
                    // after the function ends.
                    profileStatement.close();
                    return profileEntity;
                } catch (Throwable th2) {
                    profileStatement.close();
                    throw th2;
                }
        }
    }
}
