/*
 * Reads and writes rows of the Summary table through Room. The constructor builds an insertion
 * adapter, an update adapter, a deletion adapter and a shared clear-table statement once against
 * the given database, and the DAO methods reuse them. Each write method refuses to run on the main
 * thread and wraps its statement in a transaction that commits only when the statement completes,
 * so a thrown exception leaves the table unchanged. getAll returns a Flowable that reruns its
 * query whenever Room reports that the Summary table changed. It maps each cursor row back to a
 * Summary whose id is set after construction.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.project.Summary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;

public final class SummaryDaoImpl extends SummaryDao {
  /**
   * Database that every adapter and statement here is bound to; all transactions and queries go
   * through it.
   */
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Summary> __updateAdapterOfSummary;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Summary> __deletionAdapterOfSummary;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SummaryDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a Summary whose values clash with a stored row's unique key
    // overwrites that row instead of failing with a constraint error.
    this.__insertionAdapterOfSummary = new androidx.room.EntityInsertionAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Summary` (`projects_draft`,`projects_in_progress`,`projects_closed`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Summary entity) {
        // Bind positions follow the column order in the INSERT text: 1 is draft, 2 in progress, 3
        // closed, 4 id.
        statement.bindLong(1, entity.getProjectsDraft());
        statement.bindLong(2, entity.getProjectsInProgress());
        statement.bindLong(3, entity.getProjectsClosed());
        statement.bindLong(4, entity.getId());
      }
    };
    this.__updateAdapterOfSummary = new androidx.room.EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Summary` SET `projects_draft` = ?,`projects_in_progress` = ?,`projects_closed` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Summary entity) {
        statement.bindLong(1, entity.getProjectsDraft());
        statement.bindLong(2, entity.getProjectsInProgress());
        statement.bindLong(3, entity.getProjectsClosed());
        statement.bindLong(4, entity.getId());
        // The id is bound twice, at position 4 as the new value and at position 5 in the WHERE
        // clause, so the matched row keeps the same id.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__deletionAdapterOfSummary = new androidx.room.EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Summary` WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Summary entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends that statement to one caller at a
    // time; a caller that finds it in use gets a freshly compiled one.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Summary";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // goes back to its slot even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public io.reactivex.Flowable<List<Summary>> getAll() {
    // LIMIT 1 means the emitted list holds at most one Summary, and it is empty when the table has
    // no rows.
    final String _sql = "SELECT * FROM Summary LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the Summary table makes Room rerun the callable and emit a new list each time a write
    // invalidates that table.
    return RxRoom.createFlowable(__db, false, new String[]{"Summary"}, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProjectsDraft = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "projects_draft");
          final int _cursorIndexOfProjectsInProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "projects_in_progress");
          final int _cursorIndexOfProjectsClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "projects_closed");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Summary _item;
            final int _tmpProjectsDraft;
            _tmpProjectsDraft = _cursor.getInt(_cursorIndexOfProjectsDraft);
            final int _tmpProjectsInProgress;
            _tmpProjectsInProgress = _cursor.getInt(_cursorIndexOfProjectsInProgress);
            final int _tmpProjectsClosed;
            _tmpProjectsClosed = _cursor.getInt(_cursorIndexOfProjectsClosed);
            // Summary is built from the three counts only; the id is read separately and applied
            // through setId.
            _item = new Summary(_tmpProjectsDraft,_tmpProjectsInProgress,_tmpProjectsClosed);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room's pool only when the callable is collected, because
        // the Flowable may rerun it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final Summary summary) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Because the adapter uses INSERT OR REPLACE, a second insert with the same key overwrites
      // the first row instead of throwing.
      __insertionAdapterOfSummary.insert(summary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Summary summary) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The delete binds only the id, so the row with that id is removed whatever its count
      // columns hold.
      __deletionAdapterOfSummary.handle(summary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; every Summary column is bound as a plain long with no converter
    // involved.
    return Collections.emptyList();
  }
}
