/*
 * Binds a CallScreenConfig into an INSERT OR REPLACE over its eight columns, with placeholders 1
 * to 8 following the column list in getSql.
 */
package db;

import androidx.sqlite.SQLiteStatement;

import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig;

import app.sqlite.EntityWriter;

public final class CallScreenConfigInsertAdapter extends EntityWriter {
    @Override // app.sqlite.EntityWriter
    public final void bindEntity(SQLiteStatement statement, Object obj) {
        CallScreenConfig callScreenConfig = (CallScreenConfig) obj;
        // db_id is bound as a number even when it is 0; the SQL turns that 0 into NULL.
        statement.bindLong(1, callScreenConfig.getDb_id());
        if (callScreenConfig.getType() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, callScreenConfig.getType());
        }
        if (callScreenConfig.getCategoryName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, callScreenConfig.getCategoryName());
        }
        if (callScreenConfig.getMediaPath() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, callScreenConfig.getMediaPath());
        }
        if (callScreenConfig.getMediaType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, callScreenConfig.getMediaType());
        }
        if (callScreenConfig.getRingingType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, callScreenConfig.getRingingType());
        }
        if (callScreenConfig.getRingingMediaPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, callScreenConfig.getRingingMediaPath());
        }
        // lastUpdatedOn is the column that SelectCallScreenConfigsTask sorts on in descending
        // order, so the value written here decides where the row appears in observeAll.
        statement.bindLong(8, callScreenConfig.getLastUpdatedOn());
    }

    @Override // app.sqlite.EntityWriter
    public final String getSql() {
        return "INSERT OR REPLACE INTO `CallScreenConfig` (`db_id`,`type`,`categoryName`,`mediaPath`,`mediaType`,`ringingType`,`ringingMediaPath`,`lastUpdatedOn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    public CallScreenConfigInsertAdapter() {
        super(0);
    }
}
