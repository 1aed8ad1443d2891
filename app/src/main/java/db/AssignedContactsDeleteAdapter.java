/*
 * Deletes the AssignedContacts row whose contact_id equals the entity's contact_id, bound as the
 * statement's only parameter.
 */
package db;

import androidx.sqlite.SQLiteStatement;

import com.zenvovo.phoneapp.data.model.AssignedContacts;

import app.sqlite.EntityWriter;

public final class AssignedContactsDeleteAdapter extends EntityWriter {
    @Override // app.sqlite.EntityWriter
    public final void bindEntity(SQLiteStatement statement, Object obj) {
        String contact_id = ((AssignedContacts) obj).getContact_id();
        // A null id binds NULL. Because contact_id = NULL is never true in SQL, the delete then
        // removes nothing.
        if (contact_id == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, contact_id);
        }
    }

    @Override // app.sqlite.EntityWriter
    public final String getSql() {
        return "DELETE FROM `AssignedContacts` WHERE `contact_id` = ?";
    }
}
