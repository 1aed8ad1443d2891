/*
 * Rewrites every column of the AssignedContacts row whose contact_id matches the entity's own
 * contact_id. bindEntity fills the 13 SET placeholders in column order, then binds contact_id
 * again as placeholder 14 for the WHERE clause.
 */
package db;

import androidx.sqlite.SQLiteStatement;

import com.zenvovo.phoneapp.data.model.AssignedContacts;

import app.sqlite.EntityWriter;

public final class AssignedContactsUpdateAdapter extends EntityWriter {
    @Override // app.sqlite.EntityWriter
    public final void bindEntity(SQLiteStatement statement, Object obj) {
        AssignedContacts assignedContacts = (AssignedContacts) obj;
        // Positions 1 to 13 must follow the order of the SET list in getSql exactly.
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
        statement.bindLong(11, assignedContacts.getDatetime());
        if (assignedContacts.getAssignedType() == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, assignedContacts.getAssignedType());
        }
        statement.bindLong(13, assignedContacts.getGroupId());
        // The WHERE value comes from the same entity as the SET value, so this adapter cannot move
        // a row to a new contact_id. For contact_id c7 the statement is SET contact_id = c7 ...
        // WHERE contact_id = c7. A null contact_id matches no row, and the update does nothing.
        if (assignedContacts.getContact_id() == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, assignedContacts.getContact_id());
        }
    }

    @Override // app.sqlite.EntityWriter
    public final String getSql() {
        // OR REPLACE means that if the new values clash with a different row on a unique or
        // primary key, SQLite deletes that other row instead of failing, so one update can remove
        // a second row.
        return "UPDATE OR REPLACE `AssignedContacts` SET `db_id` = ?,`contact_name` = ?,`contact_number` = ?,`contact_id` = ?,`type` = ?,`categoryName` = ?,`mediaPath` = ?,`mediaType` = ?,`ringingType` = ?,`ringingMediaPath` = ?,`datetime` = ?,`assignedType` = ?,`groupId` = ? WHERE `contact_id` = ?";
    }
}
