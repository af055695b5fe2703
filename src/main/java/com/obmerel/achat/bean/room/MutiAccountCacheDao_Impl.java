package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MutiAccountCacheDao_Impl implements MutiAccountCacheDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfMutiAccountCache;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccTokenById;
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccInfoById;
  public MutiAccountCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMutiAccountCache = new EntityInsertionAdapter<MutiAccountCache>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `MutiAccountCache`(`accountCacheId`,`userId`,`userAvatar`,`nickName`,`userName`,`userPwd`,`userToken`,`userSignToken`,`isPro`,`userPhone`,`isPrerrynumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, MutiAccountCache value) {
        stmt.bindLong(1, value.accountCacheId);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.userAvatar == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userAvatar);
        }
        if (value.nickName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nickName);
        }
        if (value.userName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userName);
        }
        if (value.userPwd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.userPwd);
        }
        if (value.userToken == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userToken);
        }
        if (value.userSignToken == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userSignToken);
        }
        if (value.isPro == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.isPro);
        }
        if (value.userPhone == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.userPhone);
        }
        stmt.bindLong(11, value.isPrerrynumber);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mutiaccountcache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mutiaccountcache WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccTokenById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mutiaccountcache SET userSignToken = ?3,userToken = ?2 WHERE userId = ?1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccInfoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mutiaccountcache SET userAvatar = ?3,nickName = ?2,userName = ?4,userPhone = ?5,userPwd = ?6 WHERE userId = ?1";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MutiAccountCache> cachelist) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMutiAccountCache.insert(cachelist);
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void updateAccTokenById(String userSignToken, String userToken, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccTokenById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userSignToken == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userSignToken);
      }
      _argIndex = 2;
      if (userToken == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userToken);
      }
      _argIndex = 3;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAccTokenById.release(_stmt);
    }
  }

  @Override
  public void updateAccInfoById(String userAvatar, String nickName, String userName,
      String userPhone, String isPrerrynumber, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccInfoById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userAvatar == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userAvatar);
      }
      _argIndex = 2;
      if (nickName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nickName);
      }
      _argIndex = 3;
      if (userName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userName);
      }
      _argIndex = 4;
      if (userPhone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userPhone);
      }
      _argIndex = 5;
      if (isPrerrynumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, isPrerrynumber);
      }
      _argIndex = 6;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAccInfoById.release(_stmt);
    }
  }

  @Override
  public List<MutiAccountCache> getAccountById(String userId) {
    final String _sql = "SELECT * FROM mutiaccountcache WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAccountCacheId = _cursor.getColumnIndexOrThrow("accountCacheId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUserAvatar = _cursor.getColumnIndexOrThrow("userAvatar");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfUserPwd = _cursor.getColumnIndexOrThrow("userPwd");
      final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("userToken");
      final int _cursorIndexOfUserSignToken = _cursor.getColumnIndexOrThrow("userSignToken");
      final int _cursorIndexOfIsPro = _cursor.getColumnIndexOrThrow("isPro");
      final int _cursorIndexOfUserPhone = _cursor.getColumnIndexOrThrow("userPhone");
      final int _cursorIndexOfIsPrerrynumber = _cursor.getColumnIndexOrThrow("isPrerrynumber");
      final List<MutiAccountCache> _result = new ArrayList<MutiAccountCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MutiAccountCache _item;
        _item = new MutiAccountCache();
        _item.accountCacheId = _cursor.getInt(_cursorIndexOfAccountCacheId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.userAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.userPwd = _cursor.getString(_cursorIndexOfUserPwd);
        _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        _item.userSignToken = _cursor.getString(_cursorIndexOfUserSignToken);
        _item.isPro = _cursor.getString(_cursorIndexOfIsPro);
        _item.userPhone = _cursor.getString(_cursorIndexOfUserPhone);
        _item.isPrerrynumber = _cursor.getInt(_cursorIndexOfIsPrerrynumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MutiAccountCache> getAccountAll() {
    final String _sql = "SELECT * FROM mutiaccountcache ORDER BY accountCacheId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAccountCacheId = _cursor.getColumnIndexOrThrow("accountCacheId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUserAvatar = _cursor.getColumnIndexOrThrow("userAvatar");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfUserPwd = _cursor.getColumnIndexOrThrow("userPwd");
      final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("userToken");
      final int _cursorIndexOfUserSignToken = _cursor.getColumnIndexOrThrow("userSignToken");
      final int _cursorIndexOfIsPro = _cursor.getColumnIndexOrThrow("isPro");
      final int _cursorIndexOfUserPhone = _cursor.getColumnIndexOrThrow("userPhone");
      final int _cursorIndexOfIsPrerrynumber = _cursor.getColumnIndexOrThrow("isPrerrynumber");
      final List<MutiAccountCache> _result = new ArrayList<MutiAccountCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MutiAccountCache _item;
        _item = new MutiAccountCache();
        _item.accountCacheId = _cursor.getInt(_cursorIndexOfAccountCacheId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.userAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.userPwd = _cursor.getString(_cursorIndexOfUserPwd);
        _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        _item.userSignToken = _cursor.getString(_cursorIndexOfUserSignToken);
        _item.isPro = _cursor.getString(_cursorIndexOfIsPro);
        _item.userPhone = _cursor.getString(_cursorIndexOfUserPhone);
        _item.isPrerrynumber = _cursor.getInt(_cursorIndexOfIsPrerrynumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
