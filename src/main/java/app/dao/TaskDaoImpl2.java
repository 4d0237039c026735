/*
 * Maps Task rows to and from the Task table with Room, converting the money fields through an
 * AmountConverter on both the write and the read path. The constructor builds insert, update and
 * delete adapters plus shared delete statements once. Each write method then asserts it is off the
 * main thread, binds its arguments and runs inside a transaction that commits only on success. The
 * two queries bind their filter into a pooled RoomSQLiteQuery and return Flowables that rerun the
 * same cursor-to-Task mapping whenever the Task table changes. Null fields bind as NULL, and
 * is_chargeable is stored as 1, 0 or NULL.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import app.data.converters.AmountConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;

public final class TaskDaoImpl2 extends TaskDao {
  /**
   * Database that all adapters, shared statements and queries of this DAO run against.
   */
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProjectAndTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProjectAndChargeable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance is shared by every bind and every read: formatAmount turns an Amount
   * into the stored text, and parseAmount turns the stored text back into an Amount, receiving
   * null for a NULL column.
   */
  private final AmountConverter __amountConverter = new AmountConverter();

  public TaskDaoImpl2(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a Task whose values clash with a stored row's unique key replaces
    // that row instead of raising a constraint error.
    this.__insertionAdapterOfTask = new androidx.room.EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Task` (`is_chargeable`,`task_id`,`project_id`,`name`,`rate`,`total_actual_minutes`,`total_actual_amount`,`minutes_to_be_invoiced`,`minutes_invoiced`,`amount_to_be_invoiced`,`non_chargeable_minutes`,`amount_invoiced`,`service_id`,`service_code`,`service_status`,`estimate_minutes`,`charge_type`,`status`,`invoice_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Task entity) {
        final Integer _tmp;
        // The Boolean is stored as an integer: TRUE binds 1, FALSE binds 0, and a null flag binds
        // NULL, so all three states survive a round trip.
        if (entity.isChargeable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isChargeable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        // Each nullable string field takes an explicit NULL branch because bindString does not
        // accept a null value.
        if (entity.getTaskId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskId());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProjectId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // The converter's output, not the Amount itself, decides between NULL and text: whatever
        // formatAmount returns for the rate is checked for null before it is bound.
        final String _tmp_1 = __amountConverter.formatAmount(entity.getRate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // Minute counters are bound with bindLong and have no null branch, unlike estimate_minutes
        // further down.
        statement.bindLong(6, entity.getTotalActualMinutes());
        final String _tmp_2 = __amountConverter.formatAmount(entity.getTotalActualAmount());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindLong(8, entity.getMinutesToBeInvoiced());
        statement.bindLong(9, entity.getMinutesInvoiced());
        final String _tmp_3 = __amountConverter.formatAmount(entity.getAmountToBeInvoiced());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        statement.bindLong(11, entity.getNonChargeableMinutes());
        final String _tmp_4 = __amountConverter.formatAmount(entity.getAmountInvoiced());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getServiceId());
        }
        if (entity.getServiceCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getServiceCode());
        }
        if (entity.getServiceStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getServiceStatus());
        }
        // estimate_minutes is the one numeric column bound with a null check, so a missing
        // estimate is stored as NULL rather than 0.
        if (entity.getEstimateMinutes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getEstimateMinutes());
        }
        if (entity.getChargeType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getChargeType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStatus());
        }
        if (entity.getInvoiceId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getInvoiceId());
        }
      }
    };
    // The delete adapter matches on task_id alone. A Task with a null id binds NULL, and since
    // NULL = NULL is not true in SQL, it deletes nothing.
    this.__deletionAdapterOfTask = new androidx.room.EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Task` WHERE `task_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Task entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
      }
    };
    // UPDATE OR REPLACE rewrites every column of the row whose task_id matches. If the new values
    // clash with another row's unique key, SQLite removes that other row.
    this.__updateAdapterOfTask = new androidx.room.EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Task` SET `is_chargeable` = ?,`task_id` = ?,`project_id` = ?,`name` = ?,`rate` = ?,`total_actual_minutes` = ?,`total_actual_amount` = ?,`minutes_to_be_invoiced` = ?,`minutes_invoiced` = ?,`amount_to_be_invoiced` = ?,`non_chargeable_minutes` = ?,`amount_invoiced` = ?,`service_id` = ?,`service_code` = ?,`service_status` = ?,`estimate_minutes` = ?,`charge_type` = ?,`status` = ?,`invoice_id` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Task entity) {
        // Positions 1 to 19 are bound exactly as in the insertion adapter, so a change to one
        // column's binding must be made in both adapters.
        final Integer _tmp;
        if (entity.isChargeable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isChargeable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        if (entity.getTaskId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskId());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProjectId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        final String _tmp_1 = __amountConverter.formatAmount(entity.getRate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        statement.bindLong(6, entity.getTotalActualMinutes());
        final String _tmp_2 = __amountConverter.formatAmount(entity.getTotalActualAmount());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindLong(8, entity.getMinutesToBeInvoiced());
        statement.bindLong(9, entity.getMinutesInvoiced());
        final String _tmp_3 = __amountConverter.formatAmount(entity.getAmountToBeInvoiced());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        statement.bindLong(11, entity.getNonChargeableMinutes());
        final String _tmp_4 = __amountConverter.formatAmount(entity.getAmountInvoiced());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        if (entity.getServiceId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getServiceId());
        }
        if (entity.getServiceCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getServiceCode());
        }
        if (entity.getServiceStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getServiceStatus());
        }
        if (entity.getEstimateMinutes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getEstimateMinutes());
        }
        if (entity.getChargeType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getChargeType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getStatus());
        }
        if (entity.getInvoiceId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getInvoiceId());
        }
        // Position 20 is the WHERE key. It is the same task_id already bound as the new value at
        // position 2, so an update never moves a row to a different id.
        if (entity.getTaskId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTaskId());
        }
      }
    };
    // Each shared statement compiles its fixed SQL once and is reused across calls through acquire
    // and release.
    this.__preparedStmtOfDeleteByProjectAndTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Task WHERE project_id = ? AND task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProjectAndChargeable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Task WHERE project_id = ? AND is_chargeable = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Task";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws on the main thread unless the database was built to allow main-thread queries; every
    // write method here starts with the same check.
    __db.assertNotMainThread();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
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
  public void deleteByProjectIds(final String... projects) {
    __db.assertNotMainThread();
    // The SQL is built on each call because the number of placeholders depends on how many ids are
    // passed; with two ids it becomes DELETE FROM Task WHERE project_id IN(?,?).
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Task WHERE project_id IN(");
    // With an empty array the text ends in IN(), which SQLite accepts and which matches no rows,
    // so nothing is deleted.
    final int _inputSize = projects.length;
    // one bind placeholder per project id
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than through a SharedSQLiteStatement, since the SQL text changes
    // with the id count.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind indexes start at 1 and follow the array order. A null id binds NULL, and a NULL inside
    // IN never matches a row.
    int _argIndex = 1;
    for (String _item : projects) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // All the given projects are cleared by this one statement, so the transaction wraps a
      // single delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProjectAndTask(final String projectId, final String taskId) {
    __db.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProjectAndTask.acquire();
    // Both columns must match. A null argument binds NULL, and an equality test against NULL is
    // never true, so such a call deletes nothing.
    if (projectId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, projectId);
    }
    if (taskId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, taskId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProjectAndTask.release(_stmt);
    }
  }

  @Override
  public void delete(final Task... task) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each given Task inside this one transaction, so on
      // an exception none of the listed tasks are removed.
      __deletionAdapterOfTask.handleMultiple(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<Task>> getByProjectId(final String projectId) {
    // Returns every Task of the project. A null projectId binds NULL, and because project_id =
    // NULL is never true, the list is then always empty.
    final String _sql = "SELECT * FROM Task WHERE project_id = ?";
    // The 1 is the number of bind arguments; the pooled query keeps the bound id for every rerun
    // of the callable below.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // Room reruns the callable and emits a fresh list whenever a write invalidates the Task table,
    // including writes made through this DAO's own methods.
    return RxRoom.createFlowable(__db, false, new String[]{"Task"}, new Callable<List<Task>>() {
      @Override
      public List<Task> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each run; getColumnIndexOrThrow fails the
          // query if a column is missing from the result.
          final int _cursorIndexOfIsChargeable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_chargeable");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTotalActualMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_actual_minutes");
          final int _cursorIndexOfTotalActualAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_actual_amount");
          final int _cursorIndexOfMinutesToBeInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_to_be_invoiced");
          final int _cursorIndexOfMinutesInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_invoiced");
          final int _cursorIndexOfAmountToBeInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_be_invoiced");
          final int _cursorIndexOfNonChargeableMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_chargeable_minutes");
          final int _cursorIndexOfAmountInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount_invoiced");
          final int _cursorIndexOfServiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
          final int _cursorIndexOfServiceCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_code");
          final int _cursorIndexOfServiceStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_status");
          final int _cursorIndexOfEstimateMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_minutes");
          final int _cursorIndexOfChargeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "charge_type");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          // Sized to the cursor's row count up front, so adding the rows never has to grow the
          // list.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Task _item;
            final Boolean _tmpIsChargeable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChargeable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChargeable);
            }
            // Any nonzero stored value reads as true, 0 reads as false and NULL reads as null; for
            // example, a stored 1 becomes TRUE.
            _tmpIsChargeable = _tmp == null ? null : _tmp != 0;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Amount _tmpRate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRate);
            }
            // parseAmount is called even for NULL columns and receives null, so the way an absent
            // amount is represented is left to the converter.
            _tmpRate = __amountConverter.parseAmount(_tmp_1);
            final int _tmpTotalActualMinutes;
            // Read with getInt and no null check, matching the unconditional bindLong on the write
            // path.
            _tmpTotalActualMinutes = _cursor.getInt(_cursorIndexOfTotalActualMinutes);
            final Amount _tmpTotalActualAmount;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTotalActualAmount)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTotalActualAmount);
            }
            _tmpTotalActualAmount = __amountConverter.parseAmount(_tmp_2);
            final int _tmpMinutesToBeInvoiced;
            _tmpMinutesToBeInvoiced = _cursor.getInt(_cursorIndexOfMinutesToBeInvoiced);
            final int _tmpMinutesInvoiced;
            _tmpMinutesInvoiced = _cursor.getInt(_cursorIndexOfMinutesInvoiced);
            final Amount _tmpAmountToBeInvoiced;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmountToBeInvoiced)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmountToBeInvoiced);
            }
            _tmpAmountToBeInvoiced = __amountConverter.parseAmount(_tmp_3);
            final int _tmpNonChargeableMinutes;
            _tmpNonChargeableMinutes = _cursor.getInt(_cursorIndexOfNonChargeableMinutes);
            final Amount _tmpAmountInvoiced;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAmountInvoiced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAmountInvoiced);
            }
            _tmpAmountInvoiced = __amountConverter.parseAmount(_tmp_4);
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpServiceCode;
            if (_cursor.isNull(_cursorIndexOfServiceCode)) {
              _tmpServiceCode = null;
            } else {
              _tmpServiceCode = _cursor.getString(_cursorIndexOfServiceCode);
            }
            final String _tmpServiceStatus;
            if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
              _tmpServiceStatus = null;
            } else {
              _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            }
            // Nullable on read just as on write: a NULL column yields a null Integer, not 0.
            final Integer _tmpEstimateMinutes;
            if (_cursor.isNull(_cursorIndexOfEstimateMinutes)) {
              _tmpEstimateMinutes = null;
            } else {
              _tmpEstimateMinutes = _cursor.getInt(_cursorIndexOfEstimateMinutes);
            }
            final String _tmpChargeType;
            if (_cursor.isNull(_cursorIndexOfChargeType)) {
              _tmpChargeType = null;
            } else {
              _tmpChargeType = _cursor.getString(_cursorIndexOfChargeType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            // All nineteen values go into the constructor in the same order as the columns listed
            // in the INSERT text.
            _item = new Task(_tmpIsChargeable,_tmpTaskId,_tmpProjectId,_tmpName,_tmpRate,_tmpTotalActualMinutes,_tmpTotalActualAmount,_tmpMinutesToBeInvoiced,_tmpMinutesInvoiced,_tmpAmountToBeInvoiced,_tmpNonChargeableMinutes,_tmpAmountInvoiced,_tmpServiceId,_tmpServiceCode,_tmpServiceStatus,_tmpEstimateMinutes,_tmpChargeType,_tmpStatus,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a failure while mapping a row does not leave the cursor
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is collected; until then, each rerun reuses
        // the bound id.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<Task>> getById(final String id) {
    // LIMIT 1 caps the emitted list at one Task. An unknown or null id produces an empty list
    // rather than an error.
    final String _sql = "SELECT * FROM Task WHERE task_id = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Reruns on Task table invalidation just like getByProjectId, so deleting this task later
    // emits an empty list to subscribers.
    return RxRoom.createFlowable(__db, false, new String[]{"Task"}, new Callable<List<Task>>() {
      @Override
      public List<Task> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // The mapping below is the same as in getByProjectId; a change to the columns or to the
          // Task constructor must be applied to both copies.
          final int _cursorIndexOfIsChargeable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_chargeable");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfTotalActualMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_actual_minutes");
          final int _cursorIndexOfTotalActualAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_actual_amount");
          final int _cursorIndexOfMinutesToBeInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_to_be_invoiced");
          final int _cursorIndexOfMinutesInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_invoiced");
          final int _cursorIndexOfAmountToBeInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_be_invoiced");
          final int _cursorIndexOfNonChargeableMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "non_chargeable_minutes");
          final int _cursorIndexOfAmountInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount_invoiced");
          final int _cursorIndexOfServiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
          final int _cursorIndexOfServiceCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_code");
          final int _cursorIndexOfServiceStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "service_status");
          final int _cursorIndexOfEstimateMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_minutes");
          final int _cursorIndexOfChargeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "charge_type");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Task _item;
            final Boolean _tmpIsChargeable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChargeable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChargeable);
            }
            _tmpIsChargeable = _tmp == null ? null : _tmp != 0;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Amount _tmpRate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = __amountConverter.parseAmount(_tmp_1);
            final int _tmpTotalActualMinutes;
            _tmpTotalActualMinutes = _cursor.getInt(_cursorIndexOfTotalActualMinutes);
            final Amount _tmpTotalActualAmount;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTotalActualAmount)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTotalActualAmount);
            }
            _tmpTotalActualAmount = __amountConverter.parseAmount(_tmp_2);
            final int _tmpMinutesToBeInvoiced;
            _tmpMinutesToBeInvoiced = _cursor.getInt(_cursorIndexOfMinutesToBeInvoiced);
            final int _tmpMinutesInvoiced;
            _tmpMinutesInvoiced = _cursor.getInt(_cursorIndexOfMinutesInvoiced);
            final Amount _tmpAmountToBeInvoiced;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAmountToBeInvoiced)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAmountToBeInvoiced);
            }
            _tmpAmountToBeInvoiced = __amountConverter.parseAmount(_tmp_3);
            final int _tmpNonChargeableMinutes;
            _tmpNonChargeableMinutes = _cursor.getInt(_cursorIndexOfNonChargeableMinutes);
            final Amount _tmpAmountInvoiced;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAmountInvoiced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAmountInvoiced);
            }
            _tmpAmountInvoiced = __amountConverter.parseAmount(_tmp_4);
            final String _tmpServiceId;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmpServiceId = null;
            } else {
              _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final String _tmpServiceCode;
            if (_cursor.isNull(_cursorIndexOfServiceCode)) {
              _tmpServiceCode = null;
            } else {
              _tmpServiceCode = _cursor.getString(_cursorIndexOfServiceCode);
            }
            final String _tmpServiceStatus;
            if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
              _tmpServiceStatus = null;
            } else {
              _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            }
            final Integer _tmpEstimateMinutes;
            if (_cursor.isNull(_cursorIndexOfEstimateMinutes)) {
              _tmpEstimateMinutes = null;
            } else {
              _tmpEstimateMinutes = _cursor.getInt(_cursorIndexOfEstimateMinutes);
            }
            final String _tmpChargeType;
            if (_cursor.isNull(_cursorIndexOfChargeType)) {
              _tmpChargeType = null;
            } else {
              _tmpChargeType = _cursor.getString(_cursorIndexOfChargeType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            _item = new Task(_tmpIsChargeable,_tmpTaskId,_tmpProjectId,_tmpName,_tmpRate,_tmpTotalActualMinutes,_tmpTotalActualAmount,_tmpMinutesToBeInvoiced,_tmpMinutesInvoiced,_tmpAmountToBeInvoiced,_tmpNonChargeableMinutes,_tmpAmountInvoiced,_tmpServiceId,_tmpServiceCode,_tmpServiceStatus,_tmpEstimateMinutes,_tmpChargeType,_tmpStatus,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final Task... task) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Inserts each Task in array order within one transaction. Under OR REPLACE, a key that
      // repeats in the array leaves the stored row holding the last one written.
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Task task) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds the Task and runs the UPDATE. A task_id not present in the table changes no
      // rows, and nothing is inserted.
      __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; the AmountConverter this DAO uses is created directly as a field.
    return Collections.emptyList();
  }
}
