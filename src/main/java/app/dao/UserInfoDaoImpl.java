/*
 * Room data access for the UserInfo table: rows are upserted in one transaction, the table is
 * cleared with one statement, and all rows are read as an RxJava Flowable. The permissions list is
 * stored as a single text column and passes through StringListConverter on both the write binding
 * and the read mapping. The insert adapter and the delete statement are built once in the
 * constructor against the same database and then reused. The read query re-runs whenever Room
 * reports a change to the UserInfo table, so writes through insertAll or deleteAll reach current
 * subscribers as a new full list.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.obvedex.projects.infrastructure.data.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import app.data.converters.StringListConverter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserInfoDaoImpl extends UserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  /**
   * One converter instance is shared by the insert binding and the read mapping, so the
   * permissions list is written and read through the same converter.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes insertAll an upsert: a row that clashes on a unique or primary
        // key is replaced instead of failing. The placeholder order here is the index order that
        // bind uses, so a column change must be made in both places together.
        return "INSERT OR REPLACE INTO `UserInfo` (`user_id_hashed`,`user_id`,`permissions`,`name`,`email`,`avatar_colour`,`role`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserInfo entity) {
        // Each nullable field is bound as SQL NULL explicitly, since bindString does not accept a
        // null value.
        if (entity.getUserIdHashed() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserIdHashed());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        final String _tmp;
        // The permissions list is stored as one text column, and a null result from the converter
        // becomes a NULL column.
        _tmp = __stringListConverter.serializeStrings(entity.getPermissions());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmail());
        }
        if (entity.getAvatarColour() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAvatarColour());
        }
        if (entity.getRole() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRole());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM UserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final UserInfo... users) {
    // Calls from the main thread are rejected. All varargs rows go in one transaction, so a
    // failure part way through leaves none of them written.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, inside finally, so it goes back for reuse even when the delete throws.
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
  public Flowable<List<UserInfo>> getAll() {
    final String _sql = "SELECT * FROM UserInfo";
    // The query is acquired once and reused for every re-run of the callable. It is released in
    // finalize when the callable is collected, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flowable watches the UserInfo table and re-runs call after each write to it. The false
    // argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"UserInfo"}, new Callable<List<UserInfo>>() {
      @Override
      public List<UserInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter; a missing column throws.
          final int _cursorIndexOfUserIdHashed = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_hashed");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          // The list is presized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUserIdHashed;
            if (_cursor.isNull(_cursorIndexOfUserIdHashed)) {
              _tmpUserIdHashed = null;
            } else {
              _tmpUserIdHashed = _cursor.getString(_cursorIndexOfUserIdHashed);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final List<String> _tmpPermissions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPermissions);
            }
            // The raw text, or null for a NULL column, is handed to the converter to rebuild the
            // list.
            _tmpPermissions = __stringListConverter.deserializeStrings(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpAvatarColor;
            if (_cursor.isNull(_cursorIndexOfAvatarColour)) {
              _tmpAvatarColor = null;
            } else {
              _tmpAvatarColor = _cursor.getString(_cursorIndexOfAvatarColour);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final UserInfo _item = new UserInfo(_tmpUserIdHashed,_tmpUserId,_tmpPermissions,_tmpName,_tmpEmail,_tmpAvatarColor,_tmpRole);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when a row fails to map.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No converter classes are reported as required, because StringListConverter is instantiated
   * directly as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
