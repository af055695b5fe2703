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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnsolveChargeCacheDao_Impl implements UnsolveChargeCacheDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfUnsolveChargeCache;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUnsolveChargeCache;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfUpdateChargeNumByUserId;
  public UnsolveChargeCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnsolveChargeCache = new EntityInsertionAdapter<UnsolveChargeCache>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `UnsolveChargeCache`(`id`,`user_id`,`charge_num`,`sent_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, UnsolveChargeCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        stmt.bindLong(3, value.chargeNum);
        stmt.bindLong(4, value.sentTime);
      }
    };
    this.__deletionAdapterOfUnsolveChargeCache = new EntityDeletionOrUpdateAdapter<UnsolveChargeCache>(__db) {
      public String createQuery() {
        return "DELETE FROM `UnsolveChargeCache` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, UnsolveChargeCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unsolvechargecache WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unsolvechargecache";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChargeNumByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE unsolvechargecache SET charge_num = ? WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<UnsolveChargeCache> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnsolveChargeCache.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UnsolveChargeCache unsolveTaskCache) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUnsolveChargeCache.handle(unsolveTaskCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateChargeNumByUserId(int chargeNum, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChargeNumByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chargeNum);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChargeNumByUserId.release(_stmt);
    }
  }

  @Override
  public List<UnsolveChargeCache> getUnsolveChargeByUserId(int userId) {
    final String _sql = "SELECT * FROM unsolvechargecache WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfChargeNum = _cursor.getColumnIndexOrThrow("charge_num");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final List<UnsolveChargeCache> _result = new ArrayList<UnsolveChargeCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnsolveChargeCache _item;
        _item = new UnsolveChargeCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.chargeNum = _cursor.getInt(_cursorIndexOfChargeNum);
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
