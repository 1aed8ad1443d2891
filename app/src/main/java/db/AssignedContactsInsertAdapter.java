/*
 * Writes a whole AssignedContacts entity as one row. getSql supplies a 13-placeholder INSERT OR
 * REPLACE, and bindEntity fills placeholders 1 to 13 in the same order as that column list,
 * binding NULL for each String field that is null.
 */
package db;

import androidx.sqlite.SQLiteStatement;

import com.zenvovo.phoneapp.data.model.AssignedContacts;

import app.sqlite.EntityWriter;

public final class AssignedContactsInsertAdapter extends EntityWriter {
    @Override // app.sqlite.EntityWriter
    public final void bindEntity(SQLiteStatement statement, Object obj) {
        AssignedContacts assignedContacts = (AssignedContacts) obj;
        // Parameter positions are 1-based and must line up with the column list in getSql. Adding
        // or reordering a column means renumbering every bind after it.
        if (assignedContacts.getDb_id() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, assignedContacts.getDb_id());
        }
        if (assignedContacts.getContact_name() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, assignedContacts.getContact_name());
        }
        if (assignedContacts.getContact_number() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, assignedContacts.getContact_number());
        }
        if (assignedContacts.getContact_id() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, assignedContacts.getContact_id());
        }
        if (assignedContacts.getType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, assignedContacts.getType());
        }
        if (assignedContacts.getCategoryName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, assignedContacts.getCategoryName());
        }
        if (assignedContacts.getMediaPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, assignedContacts.getMediaPath());
        }
        if (assignedContacts.getMediaType() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, assignedContacts.getMediaType());
        }
        if (assignedContacts.getRingingType() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, assignedContacts.getRingingType());
        }
        if (assignedContacts.getRingingMediaPath() == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, assignedContacts.getRingingMediaPath());
        }
        // datetime (position 11) and later groupId (position 13) are read as numbers and bound
        // with bindLong, with no null branch.
        statement.bindLong(11, assignedContacts.getDatetime());
        if (assignedContacts.getAssignedType() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, assignedContacts.getAssignedType());
        }
        statement.bindLong(13, assignedContacts.getGroupId());
    }

    @Override // app.sqlite.EntityWriter
    public final String getSql() {
        // OR REPLACE means that if a new row clashes with an existing one on a unique or primary
        // key, SQLite deletes the old row and inserts the new one. Inserting the same key twice
        // therefore overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `AssignedContacts` (`db_id`,`contact_name`,`contact_number`,`contact_id`,`type`,`categoryName`,`mediaPath`,`mediaType`,`ringingType`,`ringingMediaPath`,`datetime`,`assignedType`,`groupId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public AssignedContactsInsertAdapter() {
        super(0);
    }
}
