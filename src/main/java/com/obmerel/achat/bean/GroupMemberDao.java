/*
 * Maps GroupMember objects to the GROUP_MEMBER SQLite table for greenDAO. createTable and
 * dropTable manage the schema. bindValues turns an entity into statement parameters, readEntity
 * and readKey rebuild an entity from a cursor row, and updateKeyAfterInsert copies the new row id
 * back into the entity. The Properties ordinals, the CREATE TABLE column order, the bind indices
 * (ordinal + 1) and the cursor offsets all follow the same order, so all four must change
 * together.
 */
package com.obmerel.achat.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER".
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the key flag marks _id as the primary key column. The ordinal is
         * also the column's position within this entity's slice of a cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(4, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property NameSpelling = new Property(6, String.class, "nameSpelling", false, "NAME_SPELLING");
        public final static Property DisplayNameSpelling = new Property(7, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
        /**
         * The group columns are ordinary nullable text columns, bound and read the same way as the
         * member columns.
         */
        public final static Property GroupName = new Property(8, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupNameSpelling = new Property(9, String.class, "groupNameSpelling", false, "GROUP_NAME_SPELLING");
        public final static Property GroupPortraitUri = new Property(10, String.class, "groupPortraitUri", false, "GROUP_PORTRAIT_URI");
    }

    /**
     * Both arguments go to AbstractDao, which builds the insert and update statements that
     * bindValues fills.
     */
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, running this against a database that already has the table
        // does nothing. When it is false, the same call fails with a table-exists error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which is an alias of the SQLite rowid, so inserting a null
        // id makes SQLite choose the next key. Every other column accepts NULL and has no unique
        // constraint, so the same group and user pair can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NAME\" TEXT," + // 3: name
                "\"PORTRAIT_URI\" TEXT," + // 4: portraitUri
                "\"DISPLAY_NAME\" TEXT," + // 5: displayName
                "\"NAME_SPELLING\" TEXT," + // 6: nameSpelling
                "\"DISPLAY_NAME_SPELLING\" TEXT," + // 7: displayNameSpelling
                "\"GROUP_NAME\" TEXT," + // 8: groupName
                "\"GROUP_NAME_SPELLING\" TEXT," + // 9: groupNameSpelling
                "\"GROUP_PORTRAIT_URI\" TEXT);"); // 10: groupPortraitUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // The statement is reused from one entity to the next, so old bindings must be cleared
        // first. Each bind skipped below then leaves its parameter NULL instead of carrying over
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            // Parameter indices start at 1, so each is the column ordinal + 1. For example,
            // GroupId has ordinal 1 and binds at 2.
            stmt.bindString(2, groupId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(5, portraitUri);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }

        String nameSpelling = entity.getNameSpelling();
        if (nameSpelling != null) {
            stmt.bindString(7, nameSpelling);
        }

        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(8, displayNameSpelling);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(9, groupName);
        }

        String groupNameSpelling = entity.getGroupNameSpelling();
        if (groupNameSpelling != null) {
            stmt.bindString(10, groupNameSpelling);
        }

        String groupPortraitUri = entity.getGroupPortraitUri();
        if (groupPortraitUri != null) {
            // The last column, ordinal 10, binds at 11, which matches the eleven columns in
            // createTable.
            stmt.bindString(11, groupPortraitUri);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor, and it is not 0 when the
        // row is part of a wider result. The key is read from offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected GroupMember readEntity(Cursor cursor, int offset) {
        // Uses the package-private no-argument constructor, then fills every field from the row.
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Each column is checked for SQL NULL first. Without that check, a NULL _id would come
        // back as 0 from getLong instead of null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortraitUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameSpelling(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupNameSpelling(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupPortraitUri(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // rowId is the row id returned by the insert, which equals _id because _id is the rowid
        // alias. The entity keeps it so that later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(GroupMember entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
