/*
 * Deletes AssignedUser rows through Room. deleteAll reuses one compiled statement that its holder
 * caches between calls. deleteByProjectIds compiles a new statement on each call, because the
 * number of placeholders follows the number of ids. Both refuse the main thread and commit the
 * delete only when the statement returns.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data access for the AssignedUser table, exposed as ProjectDataCleaner: clears all rows or
 * the rows of the given projects.
 */
public final class TaskDaoImpl implements ProjectDataCleaner {
  private final RoomDatabase __db;

  /**
   * acquire hands out the cached statement and release gives it back, so repeated deleteAll calls
   * skip compiling again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TaskDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AssignedUser";
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so a failed delete still returns the
      // shared statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByProjectIds(final String... projectIds) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AssignedUser WHERE project_id IN(");
    // One placeholder per id: three ids give IN(?,?,?). The ids are bound below and never written
    // into the SQL.
    StringUtil.appendPlaceholders(_stringBuilder, projectIds.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : projectIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
