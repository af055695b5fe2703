/*
 * Stores and reads VoiceCallUnreadCache rows, each an id and a msg_id, through Room. The
 * constructor builds one reusable adapter or statement per write kind, and each write method runs
 * inside its own transaction that is marked successful only after the statement returns, so a
 * failure rolls back the whole call. getById and deleteById key on msg_id, while delete and update
 * key on id.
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
public final class VoiceCallUnreadCacheDao_Impl implements VoiceCallUnreadCacheDao {
  /**
   * Database every method opens transactions on and queries through.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVoiceCallUnreadCache;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVoiceCallUnreadCache;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVoiceCallUnreadCache;

  /**
   * These two shared statements are compiled once and lent out by acquire; each use must hand them
   * back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public VoiceCallUnreadCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceCallUnreadCache = new EntityInsertionAdapter<VoiceCallUnreadCache>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity left at id 0 with msgId 42 inserts
        // (NULL, 42); OR ABORT makes a conflicting row throw instead of replacing.
        return "INSERT OR ABORT INTO `VoiceCallUnreadCache`(`id`,`msg_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceCallUnreadCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.msgId);
      }
    };
    this.__deletionAdapterOfVoiceCallUnreadCache = new EntityDeletionOrUpdateAdapter<VoiceCallUnreadCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VoiceCallUnreadCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceCallUnreadCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVoiceCallUnreadCache = new EntityDeletionOrUpdateAdapter<VoiceCallUnreadCache>(__db) {
      @Override
      public String createQuery() {
        // id is bound both as the new value and in WHERE, so the matching row keeps its id and
        // only msg_id changes.
        return "UPDATE OR ABORT `VoiceCallUnreadCache` SET `id` = ?,`msg_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceCallUnreadCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.msgId);
        stmt.bindLong(3, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The unquoted lowercase name reaches the same table as the backquoted
        // VoiceCallUnreadCache, since SQLite table names ignore case.
        final String _query = "DELETE FROM voicecallunreadcache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM voicecallunreadcache WHERE msg_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<VoiceCallUnreadCache> cachelist) {
    // One transaction for the whole list: if any insert aborts, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoiceCallUnreadCache.insert(cachelist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VoiceCallUnreadCache cache) {
    __db.beginTransaction();
    try {
      // A cache whose id matches no row changes nothing and raises no error.
      __deletionAdapterOfVoiceCallUnreadCache.handle(cache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoiceCallUnreadCache cache) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVoiceCallUnreadCache.handle(cache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement returns to its holder even
      // when executing it threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes every row whose msg_id equals msgId; the id column is not consulted.
   */
  @Override
  public void deleteById(final int msgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, msgId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns all rows with this msg_id, in no set order, as a new list; the list is empty, not
   * null, when none match.
   */
  @Override
  public List<VoiceCallUnreadCache> getById(final int msgId) {
    final String _sql = "SELECT * FROM voicecallunreadcache WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and throw if a column is
      // missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final List<VoiceCallUnreadCache> _result = new ArrayList<VoiceCallUnreadCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoiceCallUnreadCache _item;
        _item = new VoiceCallUnreadCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.msgId = _cursor.getInt(_cursorIndexOfMsgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are closed and released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
