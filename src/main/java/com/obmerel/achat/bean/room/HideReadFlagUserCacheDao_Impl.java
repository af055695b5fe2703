/*
 * Carries out the HideReadFlagUserCacheDao operations on a RoomDatabase. The constructor prepares
 * an insertion adapter, a deletion adapter keyed on id and two reusable delete statements, which
 * the methods borrow per call. Every write runs in a transaction that commits only after
 * setTransactionSuccessful. Reads bind their argument into a RoomSQLiteQuery, map each cursor row
 * to a new HideReadFlagUserCache and release the cursor and query in finally.
 * getHideReadFlagByUserId and getByUserId run the same SQL with the same mapping.
 */
package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HideReadFlagUserCacheDao_Impl implements HideReadFlagUserCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHideReadFlagUserCache;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHideReadFlagUserCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HideReadFlagUserCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHideReadFlagUserCache = new EntityInsertionAdapter<HideReadFlagUserCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so SQLite picks a new key; a nonzero id already
        // present makes OR ABORT fail the insert.
        return "INSERT OR ABORT INTO `HideReadFlagUserCache`(`id`,`user_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HideReadFlagUserCache value) {
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
      }
    };
    this.__deletionAdapterOfHideReadFlagUserCache = new EntityDeletionOrUpdateAdapter<HideReadFlagUserCache>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the userId of the passed object plays no part in which
        // row is deleted.
        return "DELETE FROM `HideReadFlagUserCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HideReadFlagUserCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hidereadflagusercache WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hidereadflagusercache";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<HideReadFlagUserCache> hideReadFlagUserCaches) {
    // A failure on any element leaves the transaction unmarked, so endTransaction rolls back every
    // row inserted by this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHideReadFlagUserCache.insert(hideReadFlagUserCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HideReadFlagUserCache hasSendUnreadStateUserCaches) {
    __db.beginTransaction();
    try {
      // handle binds the object's id and runs the delete; if no row has that id, nothing changes
      // and no error is raised.
      __deletionAdapterOfHideReadFlagUserCache.handle(hasSendUnreadStateUserCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(String userId) {
    // The statement is taken from the shared holder before the transaction and returned in
    // finally, after endTransaction, so it is free for the next caller even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userId binds SQL NULL; user_id = NULL is never true, so nothing is deleted, not
      // even rows whose user_id is NULL.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row in one statement; the shared statement is released in finally for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HideReadFlagUserCache> getHideReadFlagByUserId(String userId) {
    final String _sql = "SELECT * FROM hidereadflagusercache WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null userId the comparison with NULL matches no row and an empty list is returned.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name once; a missing id or user_id column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<HideReadFlagUserCache> _result = new ArrayList<HideReadFlagUserCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HideReadFlagUserCache _item;
        _item = new HideReadFlagUserCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HideReadFlagUserCache> getAll() {
    // ORDER BY id DESC returns the largest id first, e.g. ids 1, 2, 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM hidereadflagusercache ORDER BY id DESC";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<HideReadFlagUserCache> _result = new ArrayList<HideReadFlagUserCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HideReadFlagUserCache _item;
        _item = new HideReadFlagUserCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HideReadFlagUserCache> getByUserId(String userId) {
    final String _sql = "SELECT * FROM hidereadflagusercache WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null handling matches getHideReadFlagByUserId: a null userId yields an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<HideReadFlagUserCache> _result = new ArrayList<HideReadFlagUserCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HideReadFlagUserCache _item;
        _item = new HideReadFlagUserCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
