/*
 * Maps Friend objects to the FRIEND SQLite table through greenDAO's AbstractDao, with the user id
 * string as the primary key. createTable and dropTable manage the schema. bindValues writes an
 * entity into a prepared statement, and readKey and readEntity read a cursor row back. The column
 * order fixed in Properties (ordinals 0 to 9) must match the CREATE TABLE order, the bind indexes
 * (1 to 10, one above each ordinal) and the cursor offsets. Adding or moving a column therefore
 * means changing all four together.
 */
package com.obmerel.achat.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND".
 */
public class FriendDao extends AbstractDao<Friend, String> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; the key is a String, so it is never taken from
         * the SQLite row id.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Region = new Property(4, String.class, "region", false, "REGION");
        public final static Property PhoneNumber = new Property(5, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        /**
         * The only Long property; it maps to the INTEGER column and is written with bindLong.
         */
        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property NameSpelling = new Property(8, String.class, "nameSpelling", false, "NAME_SPELLING");
        public final static Property DisplayNameSpelling = new Property(9, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false, SQLite fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"NAME\" TEXT," + // 1: name
                "\"PORTRAIT_URI\" TEXT," + // 2: portraitUri
                "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                "\"REGION\" TEXT," + // 4: region
                "\"PHONE_NUMBER\" TEXT," + // 5: phoneNumber
                "\"STATUS\" TEXT," + // 6: status
                "\"TIMESTAMP\" INTEGER," + // 7: timestamp
                "\"NAME_SPELLING\" TEXT," + // 8: nameSpelling
                "\"DISPLAY_NAME_SPELLING\" TEXT);"); // 9: displayNameSpelling
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; a null
        // field is then simply left unbound and SQLite stores NULL for it.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // A null user id leaves parameter 1 unbound, which the NOT NULL primary key rejects,
            // so every Friend saved needs a user id.
            stmt.bindString(1, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // Uses the raw text accessor, so no Uri is built just to be turned back into a string.
        String portraitUri = entity.getPortraitUriText();
        if (portraitUri != null) {
            stmt.bindString(3, portraitUri);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(6, phoneNumber);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(8, timestamp);
        }

        String nameSpelling = entity.getNameSpelling();
        if (nameSpelling != null) {
            stmt.bindString(9, nameSpelling);
        }

        String displayNameSpelling = entity.getDisplayNameSpelling();
        if (displayNameSpelling != null) {
            stmt.bindString(10, displayNameSpelling);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset shifts every column read, so the entity's columns need not start at cursor column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Friend readEntity(Cursor cursor, int offset) {
        // Builds an empty Friend with the package-private constructor and fills it through the
        // three-argument overload, so both read paths share one column mapping.
        Friend entity = new Friend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Friend entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUriText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getLong is called only when the column is not NULL, which keeps a missing timestamp null
        // instead of 0.
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setNameSpelling(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayNameSpelling(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected String updateKeyAfterInsert(Friend entity, long rowId) {
        // The key is the user id that was already bound, so the row id SQLite returns is not used
        // and the entity is left unchanged.
        return entity.getUserId();
    }

    @Override
    protected String getKey(Friend entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that Friend objects may be changed after loading, which the class
        // allows through its non-final fields and setters.
        return true;
    }
}
