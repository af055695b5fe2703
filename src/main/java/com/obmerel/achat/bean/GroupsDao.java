/*
 * Maps Groups objects to the GROUPS table for greenDAO. The key is the entity's own text id,
 * GROUPS_ID, rather than a generated row id. bindValues writes the entity's three fields as
 * statement parameters, and readEntity and readKey rebuild it from a cursor. The Properties
 * ordinals, the CREATE TABLE order, the bind indices and the cursor offsets all follow the same
 * order.
 */
package com.obmerel.achat.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GROUPS".
 */
public class GroupsDao extends AbstractDao<Groups, String> {

    public static final String TABLENAME = "GROUPS";

    /**
     * Properties of entity Groups.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the key flag makes GROUPS_ID the primary key. Because the key
         * comes from the entity itself, it must be set before the insert.
         */
        public final static Property GroupsId = new Property(0, String.class, "groupsId", true, "GROUPS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because GROUPS_ID is TEXT PRIMARY KEY NOT NULL, inserting a Groups with a null id fails.
        // A second plain insert with the same id also fails.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS\" (" +
                "\"GROUPS_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: groupsId
                "\"NAME\" TEXT," + // 1: name
                "\"PORTRAIT_URI\" TEXT);"); // 2: portraitUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Groups entity) {
        // Clears the reused statement so that a null name or portrait is stored as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();

        String groupsId = entity.getGroupsId();
        // A null id leaves parameter 1 NULL, which the NOT NULL constraint rejects.
        if (groupsId != null) {
            stmt.bindString(1, groupsId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(3, portraitUri);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Groups readEntity(Cursor cursor, int offset) {
        Groups entity = new Groups();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Groups entity, int offset) {
        entity.setGroupsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(Groups entity, long rowId) {
        // Ignores rowId and keeps the id the entity already carries. For example, a Groups built
        // with id "g1" is still keyed by "g1" after the insert.
        return entity.getGroupsId();
    }

    @Override
    protected String getKey(Groups entity) {
        if (entity != null) {
            return entity.getGroupsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
