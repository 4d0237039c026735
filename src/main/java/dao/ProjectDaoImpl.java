/*
 * Stores and loads Project rows in a Room database on behalf of the ProjectDao contract. Writes go
 * through two statement adapters that bind each Project field to a positional parameter, turning
 * Amount, LocalDateTime and List<String> values into text with three shared converter instances.
 * Reads reverse that mapping column by column and rebuild each Project through its constructor.
 * Insert, update and both deletes refuse the main thread and wrap their statement in a transaction
 * that commits only if nothing throws. The two reads return Flowables that Room re-runs whenever
 * the Project table changes, so subscribers receive a fresh list after each write.
 */
package dao;

import app.dao.ProjectDao;
import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.project.Project;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import app.data.converters.AmountConverter;
import app.data.converters.DateConverter;
import app.data.converters.StringListConverter;
import org.threeten.bp.LocalDateTime;
import kotlin.jvm.functions.Function0;
import androidx.room.RxRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Overrides the abstract queries of ProjectDao and only wraps withTransaction, delegating its body
 * to the superclass.
 */
public final class ProjectDaoImpl extends ProjectDao {
  /**
   * Every adapter, shared statement, query and transaction in this class is built on or run
   * through this one database instance, so all of them see the same connection and transaction
   * state.
   */
  private final RoomDatabase database;

  /**
   * Owned by this DAO and used only by insert; it holds one compiled INSERT statement and reuses
   * it across calls and across the entities of a single call.
   */
  private final EntityInsertionAdapter<Project> insertAdapter;

  /**
   * Used only by update; its WHERE clause matches rows by project_id, so it can change a row's
   * other columns but not move a row to a new key.
   */
  private final EntityDeletionOrUpdateAdapter<Project> updateAdapter;

  /**
   * One instance serves writes and reads alike, so text produced by formatAmount on insert or
   * update is what parseAmount later receives when a row is loaded.
   */
  private final AmountConverter amountConverter = new AmountConverter();

  /**
   * Shared by both bind methods and both read callables for the deadline column, pairing
   * formatDateTime on write with parseDateTime on read.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * Turns the assigned user id list into a single text column on write and back into a list on
   * read; both directions go through this same instance.
   */
  private final StringListConverter listConverter = new StringListConverter();

  /**
   * Compiled once on first acquire and handed out again on later calls; each acquire in deleteAll
   * is matched by a release so the statement can be reused.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds the three statement holders up front; none of them compiles SQL here, as Room compiles
   * each query the first time it is acquired.
   */
  public ProjectDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Writes one Project row, using the converters for Amount, LocalDateTime and List<String> fields
    // and binding NULL where a field or its converted text is null.
    this.insertAdapter = new EntityInsertionAdapter<Project>(__db) {
      // The column list and the 26 placeholders must stay in the same order as the indexes used in
      // bind; adding a Project field means extending the list, the placeholders and bind together.
      // OR REPLACE makes a row that conflicts on a unique or primary key be deleted and replaced
      // instead of failing the insert.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Project` (`project_id`,`contact_id`,`contact_name`,`name`,`contact_status`,`currency_code`,`contact_avatar_colour`,`total_actuals`,`minutes_logged`,`minutes_to_be_invoiced`,`task_amount_to_be_invoiced`,`task_amount_invoiced`,`task_amount_total`,`expense_amount_to_be_invoiced`,`expense_amount_invoiced`,`expense_amount_total`,`estimate_amount_invoiced`,`estimate_amount`,`estimate_amount_type`,`deadline`,`status`,`depositValue`,`depositAppliedValue`,`credit_note_amount`,`visibility`,`assigned_user_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getContactStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactStatus());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrencyCode());
        }
        if (value.getContactAvatarColour() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactAvatarColour());
        }
        // The nine Amount fields all follow this pattern: the converter output, not the Amount
        // itself, decides between NULL and text, so a converter that returns null for some Amount
        // stores NULL for it.
        final String _tmp = amountConverter.formatAmount(value.getTotalActuals());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // The two minute counts are read as primitive ints from Project, so they have no null
        // branch and are always bound as integers.
        stmt.bindLong(9, value.getMinutesLogged());
        stmt.bindLong(10, value.getMinutesToBeInvoiced());
        final String _tmp_1 = amountConverter.formatAmount(value.getTaskAmountToBeInvoiced());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = amountConverter.formatAmount(value.getTaskAmountInvoiced());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = amountConverter.formatAmount(value.getTaskAmountTotal());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = amountConverter.formatAmount(value.getExpenseAmountToBeInvoiced());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final String _tmp_5 = amountConverter.formatAmount(value.getExpenseAmountInvoiced());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        final String _tmp_6 = amountConverter.formatAmount(value.getExpenseAmountTotal());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final String _tmp_7 = amountConverter.formatAmount(value.getEstimateAmountInvoiced());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        final String _tmp_8 = amountConverter.formatAmount(value.getEstimateAmount());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
        if (value.getEstimateAmountType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEstimateAmountType());
        }
        // The deadline is stored as whatever text formatDateTime produces; reading it back depends
        // on parseDateTime accepting that same text.
        final String _tmp_9 = dateConverter.formatDateTime(value.getDeadline());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStatus());
        }
        final String _tmp_10 = amountConverter.formatAmount(value.getDepositValue());
        if (_tmp_10 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_10);
        }
        final String _tmp_11 = amountConverter.formatAmount(value.getDepositAppliedValue());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_11);
        }
        final String _tmp_12 = amountConverter.formatAmount(value.getCreditNoteAmount());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_12);
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVisibility());
        }
        // The whole list of assigned user ids is packed into one text column, so queries cannot
        // match individual ids with plain SQL equality.
        final String _tmp_13 = listConverter.serializeStrings(value.getAssignedUserIds());
        if (_tmp_13 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_13);
        }
      }
    };
    // Shares every bind position of the insert adapter for the first 26 parameters and adds a 27th
    // for the key in the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // Sets all 26 columns, including project_id itself, and selects the row with the 27th
        // parameter; OR REPLACE means that if the new values clash with another row's unique key,
        // that other row is removed rather than the update failing.
        return "UPDATE OR REPLACE `Project` SET `project_id` = ?,`contact_id` = ?,`contact_name` = ?,`name` = ?,`contact_status` = ?,`currency_code` = ?,`contact_avatar_colour` = ?,`total_actuals` = ?,`minutes_logged` = ?,`minutes_to_be_invoiced` = ?,`task_amount_to_be_invoiced` = ?,`task_amount_invoiced` = ?,`task_amount_total` = ?,`expense_amount_to_be_invoiced` = ?,`expense_amount_invoiced` = ?,`expense_amount_total` = ?,`estimate_amount_invoiced` = ?,`estimate_amount` = ?,`estimate_amount_type` = ?,`deadline` = ?,`status` = ?,`depositValue` = ?,`depositAppliedValue` = ?,`credit_note_amount` = ?,`visibility` = ?,`assigned_user_ids` = ? WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // Positions 1 to 26 must match the SET list order exactly as in the insert adapter, or
        // values land in the wrong columns.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactName());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getContactStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactStatus());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrencyCode());
        }
        if (value.getContactAvatarColour() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactAvatarColour());
        }
        final String _tmp = amountConverter.formatAmount(value.getTotalActuals());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getMinutesLogged());
        stmt.bindLong(10, value.getMinutesToBeInvoiced());
        final String _tmp_1 = amountConverter.formatAmount(value.getTaskAmountToBeInvoiced());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = amountConverter.formatAmount(value.getTaskAmountInvoiced());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = amountConverter.formatAmount(value.getTaskAmountTotal());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = amountConverter.formatAmount(value.getExpenseAmountToBeInvoiced());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        final String _tmp_5 = amountConverter.formatAmount(value.getExpenseAmountInvoiced());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        final String _tmp_6 = amountConverter.formatAmount(value.getExpenseAmountTotal());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final String _tmp_7 = amountConverter.formatAmount(value.getEstimateAmountInvoiced());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        final String _tmp_8 = amountConverter.formatAmount(value.getEstimateAmount());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
        if (value.getEstimateAmountType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEstimateAmountType());
        }
        final String _tmp_9 = dateConverter.formatDateTime(value.getDeadline());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStatus());
        }
        final String _tmp_10 = amountConverter.formatAmount(value.getDepositValue());
        if (_tmp_10 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_10);
        }
        final String _tmp_11 = amountConverter.formatAmount(value.getDepositAppliedValue());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_11);
        }
        final String _tmp_12 = amountConverter.formatAmount(value.getCreditNoteAmount());
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_12);
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getVisibility());
        }
        final String _tmp_13 = listConverter.serializeStrings(value.getAssignedUserIds());
        if (_tmp_13 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_13);
        }
        // The key in the WHERE clause is the same projectId bound at position 1, so the SET leaves
        // project_id unchanged. A null id binds NULL, and project_id = NULL is never true in SQL,
        // so such an update touches no row.
        if (value.getProjectId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProjectId());
        }
      }
    };
    // Takes no parameters, so the single compiled statement can be executed again and again
    // without rebinding.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Project";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the three converters this DAO needs are created as its own
   * fields rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room throws here when called on the main thread unless the database allows main-thread
    // queries, so callers must run this from a background thread.
    database.assertNotMainThread();
    // Acquire hands out the shared compiled statement; it must be released in the finally block so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    // The delete commits only if execute returns normally; an exception skips
    // setTransactionSuccessful, and endTransaction then rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, so the statement goes back for reuse whether the
      // delete committed or rolled back.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(String... projectIds) {
    database.assertNotMainThread();
    // The IN list needs one placeholder per id, so the SQL text depends on the argument count. For
    // three ids the query becomes DELETE FROM Project WHERE project_id IN(?,?,?); with no ids it
    // ends in IN(), which SQLite reads as an empty set, so no row is deleted.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Project WHERE project_id IN(");
    final int _inputSize = projectIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _query = _stringBuilder.toString();
    // Compiled freshly on each call because the placeholder count, and so the SQL text, changes
    // with the number of ids.
    final SupportSQLiteStatement _stmt = database.compileStatement(_query);
    // Bind indexes start at 1 and advance once per id in argument order, matching the placeholders
    // left to right.
    int _argIndex = 1;
    for (String _item : projectIds) {
      // A null id binds NULL, which never equals any project_id inside IN, so it deletes nothing;
      // the other ids in the same call still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All matching rows are deleted in one statement inside one transaction, so either every
    // listed row goes or, on failure, none does.
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<Project>> getByState(String state) {
    // Filters on status with SQL equality, so a null state binds NULL and the list is always
    // empty; rows with a null status are never returned by this query.
    final String _sql = "SELECT * FROM Project WHERE status =?";
    // Takes a pooled query object sized for one argument; it is returned to the pool only in
    // finalize, because the Flowable re-runs this same bound query on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    // Passing true makes RxRoom run the callable on the database's transaction executor, matching
    // the transaction the callable opens. The table name array tells Room to re-run the callable
    // and emit a new list after any write to Project.
    return RxRoom.createFlowable(database, true, new String[]{"Project"}, new Callable<List<Project>>() {
      @Override
      public List<Project> call() {
        // Wraps the read in a transaction so all rows come from one consistent view of the table;
        // the transaction contains only reads, so committing it writes nothing.
        database.beginTransaction();
        try {
          // Runs the bound query with no cancellation signal; the cursor is closed in the inner
          // finally before the transaction is ended.
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Column positions are looked up by name once per run, before the row loop; a missing
            // column makes getColumnIndexOrThrow throw and the run fails before any Project is
            // built.
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_status");
            final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
            final int _cursorIndexOfContactAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
            final int _cursorIndexOfTotalActuals = CursorUtil.getColumnIndexOrThrow(_cursor, "total_actuals");
            final int _cursorIndexOfMinutesLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_logged");
            final int _cursorIndexOfMinutesToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_to_be_invoiced");
            final int _cursorIndexOfTaskAmountToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_to_be_invoiced");
            final int _cursorIndexOfTaskAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_invoiced");
            final int _cursorIndexOfTaskAmountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_total");
            final int _cursorIndexOfExpenseAmountToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_to_be_invoiced");
            final int _cursorIndexOfExpenseAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_invoiced");
            final int _cursorIndexOfExpenseAmountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_total");
            final int _cursorIndexOfEstimateAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount_invoiced");
            final int _cursorIndexOfEstimateAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount");
            final int _cursorIndexOfEstimateAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount_type");
            final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfDepositValue = CursorUtil.getColumnIndexOrThrow(_cursor, "depositValue");
            final int _cursorIndexOfDepositAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "depositAppliedValue");
            final int _cursorIndexOfCreditNoteAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "credit_note_amount");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfAssignedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_user_ids");
            // The row count from the cursor only sets the list's starting capacity; an empty
            // result gives an empty list, never null.
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            // Builds one Project per row in cursor order; the query has no ORDER BY, so that order
            // is whatever SQLite returns.
            while(_cursor.moveToNext()) {
              final Project _item;
              final String _tmpProjectId;
              if (_cursor.isNull(_cursorIndexOfProjectId)) {
                _tmpProjectId = null;
              } else {
                _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
              }
              final String _tmpContactId;
              if (_cursor.isNull(_cursorIndexOfContactId)) {
                _tmpContactId = null;
              } else {
                _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
              }
              final String _tmpContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContactName = null;
              } else {
                _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpContactStatus;
              if (_cursor.isNull(_cursorIndexOfContactStatus)) {
                _tmpContactStatus = null;
              } else {
                _tmpContactStatus = _cursor.getString(_cursorIndexOfContactStatus);
              }
              final String _tmpCurrencyCode;
              if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                _tmpCurrencyCode = null;
              } else {
                _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              }
              final String _tmpContactAvatarColour;
              if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
                _tmpContactAvatarColour = null;
              } else {
                _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
              }
              // Amount columns are read as text, with SQL NULL becoming a Java null, and that
              // value goes to parseAmount either way; what a null parses to is decided by the
              // converter.
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTotalActuals)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTotalActuals);
              }
              final Amount _tmpTotalActuals;
              _tmpTotalActuals = amountConverter.parseAmount(_tmp);
              final int _tmpMinutesLogged;
              // The minute columns are read with getInt and no null check, because the Project
              // constructor takes primitive ints for them.
              _tmpMinutesLogged = _cursor.getInt(_cursorIndexOfMinutesLogged);
              final int _tmpMinutesToBeInvoiced;
              _tmpMinutesToBeInvoiced = _cursor.getInt(_cursorIndexOfMinutesToBeInvoiced);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfTaskAmountToBeInvoiced)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfTaskAmountToBeInvoiced);
              }
              final Amount _tmpTaskAmountToBeInvoiced;
              _tmpTaskAmountToBeInvoiced = amountConverter.parseAmount(_tmp_1);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTaskAmountInvoiced)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfTaskAmountInvoiced);
              }
              final Amount _tmpTaskAmountInvoiced;
              _tmpTaskAmountInvoiced = amountConverter.parseAmount(_tmp_2);
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTaskAmountTotal)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfTaskAmountTotal);
              }
              final Amount _tmpTaskAmountTotal;
              _tmpTaskAmountTotal = amountConverter.parseAmount(_tmp_3);
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpenseAmountToBeInvoiced)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfExpenseAmountToBeInvoiced);
              }
              final Amount _tmpExpenseAmountToBeInvoiced;
              _tmpExpenseAmountToBeInvoiced = amountConverter.parseAmount(_tmp_4);
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfExpenseAmountInvoiced)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfExpenseAmountInvoiced);
              }
              final Amount _tmpExpenseAmountInvoiced;
              _tmpExpenseAmountInvoiced = amountConverter.parseAmount(_tmp_5);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfExpenseAmountTotal)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfExpenseAmountTotal);
              }
              final Amount _tmpExpenseAmountTotal;
              _tmpExpenseAmountTotal = amountConverter.parseAmount(_tmp_6);
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfEstimateAmountInvoiced)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfEstimateAmountInvoiced);
              }
              final Amount _tmpEstimateAmountInvoiced;
              _tmpEstimateAmountInvoiced = amountConverter.parseAmount(_tmp_7);
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfEstimateAmount)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfEstimateAmount);
              }
              final Amount _tmpEstimateAmount;
              _tmpEstimateAmount = amountConverter.parseAmount(_tmp_8);
              final String _tmpEstimateAmountType;
              if (_cursor.isNull(_cursorIndexOfEstimateAmountType)) {
                _tmpEstimateAmountType = null;
              } else {
                _tmpEstimateAmountType = _cursor.getString(_cursorIndexOfEstimateAmountType);
              }
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfDeadline)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfDeadline);
              }
              final LocalDateTime _tmpDeadline;
              // The deadline text, or null for an SQL NULL, is turned back into a LocalDateTime by
              // the same converter that formatted it on write.
              _tmpDeadline = dateConverter.parseDateTime(_tmp_9);
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfDepositValue)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfDepositValue);
              }
              final Amount _tmpDepositValue;
              _tmpDepositValue = amountConverter.parseAmount(_tmp_10);
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfDepositAppliedValue)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfDepositAppliedValue);
              }
              final Amount _tmpDepositAppliedValue;
              _tmpDepositAppliedValue = amountConverter.parseAmount(_tmp_11);
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfCreditNoteAmount)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfCreditNoteAmount);
              }
              final Amount _tmpCreditNoteAmount;
              _tmpCreditNoteAmount = amountConverter.parseAmount(_tmp_12);
              final String _tmpVisibility;
              if (_cursor.isNull(_cursorIndexOfVisibility)) {
                _tmpVisibility = null;
              } else {
                _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
              }
              final List<String> _tmpAssignedUserIds;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfAssignedUserIds)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfAssignedUserIds);
              }
              // The packed id list is expanded back into a List<String>; a NULL column passes null
              // to the converter, which decides the resulting list.
              _tmpAssignedUserIds = listConverter.deserializeStrings(_tmp_13);
              // Arguments follow the Project constructor order, which matches the column order of
              // the table; reordering fields in Project requires changing this call, both bind
              // methods and the SQL together.
              _item = new Project(_tmpProjectId,_tmpContactId,_tmpContactName,_tmpName,_tmpContactStatus,_tmpCurrencyCode,_tmpContactAvatarColour,_tmpTotalActuals,_tmpMinutesLogged,_tmpMinutesToBeInvoiced,_tmpTaskAmountToBeInvoiced,_tmpTaskAmountInvoiced,_tmpTaskAmountTotal,_tmpExpenseAmountToBeInvoiced,_tmpExpenseAmountInvoiced,_tmpExpenseAmountTotal,_tmpEstimateAmountInvoiced,_tmpEstimateAmount,_tmpEstimateAmountType,_tmpDeadline,_tmpStatus,_tmpDepositValue,_tmpDepositAppliedValue,_tmpCreditNoteAmount,_tmpVisibility,_tmpAssignedUserIds);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped; if mapping throws, the
            // transaction ends without success and the exception reaches the Flowable's
            // subscriber.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this callable is garbage-collected, since the
        // Flowable may call it again on every invalidation until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Project>> getById(String id) {
    // LIMIT 1 means the list holds at most one Project; an unknown id or a null id gives an empty
    // list.
    final String _sql = "SELECT * FROM Project WHERE project_id = ? LIMIT 1";
    // Like getByState, the query object stays bound to this id for the life of the Flowable and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Passing false runs the callable on Room's regular query executor; unlike getByState this
    // read opens no transaction of its own.
    return RxRoom.createFlowable(database, false, new String[]{"Project"}, new Callable<List<Project>>() {
      @Override
      public List<Project> call() {
        // Without a wrapping transaction, the single-row read relies on the query itself being one
        // statement; the cursor is still closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Resolved by column name before the loop, so column order in the table does not matter,
          // but a renamed column makes this throw on every run.
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_status");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfContactAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfTotalActuals = CursorUtil.getColumnIndexOrThrow(_cursor, "total_actuals");
          final int _cursorIndexOfMinutesLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_logged");
          final int _cursorIndexOfMinutesToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_to_be_invoiced");
          final int _cursorIndexOfTaskAmountToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_to_be_invoiced");
          final int _cursorIndexOfTaskAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_invoiced");
          final int _cursorIndexOfTaskAmountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "task_amount_total");
          final int _cursorIndexOfExpenseAmountToBeInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_to_be_invoiced");
          final int _cursorIndexOfExpenseAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_invoiced");
          final int _cursorIndexOfExpenseAmountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_amount_total");
          final int _cursorIndexOfEstimateAmountInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount_invoiced");
          final int _cursorIndexOfEstimateAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount");
          final int _cursorIndexOfEstimateAmountType = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_amount_type");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDepositValue = CursorUtil.getColumnIndexOrThrow(_cursor, "depositValue");
          final int _cursorIndexOfDepositAppliedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "depositAppliedValue");
          final int _cursorIndexOfCreditNoteAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "credit_note_amount");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfAssignedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "assigned_user_ids");
          // The starting capacity is 0 or 1 here because of the LIMIT clause.
          final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Project _item;
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpContactStatus;
            if (_cursor.isNull(_cursorIndexOfContactStatus)) {
              _tmpContactStatus = null;
            } else {
              _tmpContactStatus = _cursor.getString(_cursorIndexOfContactStatus);
            }
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpContactAvatarColour;
            if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
              _tmpContactAvatarColour = null;
            } else {
              _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTotalActuals)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTotalActuals);
            }
            final Amount _tmpTotalActuals;
            _tmpTotalActuals = amountConverter.parseAmount(_tmp);
            final int _tmpMinutesLogged;
            _tmpMinutesLogged = _cursor.getInt(_cursorIndexOfMinutesLogged);
            final int _tmpMinutesToBeInvoiced;
            _tmpMinutesToBeInvoiced = _cursor.getInt(_cursorIndexOfMinutesToBeInvoiced);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTaskAmountToBeInvoiced)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTaskAmountToBeInvoiced);
            }
            final Amount _tmpTaskAmountToBeInvoiced;
            _tmpTaskAmountToBeInvoiced = amountConverter.parseAmount(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTaskAmountInvoiced)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTaskAmountInvoiced);
            }
            final Amount _tmpTaskAmountInvoiced;
            _tmpTaskAmountInvoiced = amountConverter.parseAmount(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTaskAmountTotal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTaskAmountTotal);
            }
            final Amount _tmpTaskAmountTotal;
            _tmpTaskAmountTotal = amountConverter.parseAmount(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExpenseAmountToBeInvoiced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExpenseAmountToBeInvoiced);
            }
            final Amount _tmpExpenseAmountToBeInvoiced;
            _tmpExpenseAmountToBeInvoiced = amountConverter.parseAmount(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExpenseAmountInvoiced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExpenseAmountInvoiced);
            }
            final Amount _tmpExpenseAmountInvoiced;
            _tmpExpenseAmountInvoiced = amountConverter.parseAmount(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfExpenseAmountTotal)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfExpenseAmountTotal);
            }
            final Amount _tmpExpenseAmountTotal;
            _tmpExpenseAmountTotal = amountConverter.parseAmount(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEstimateAmountInvoiced)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfEstimateAmountInvoiced);
            }
            final Amount _tmpEstimateAmountInvoiced;
            _tmpEstimateAmountInvoiced = amountConverter.parseAmount(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfEstimateAmount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfEstimateAmount);
            }
            final Amount _tmpEstimateAmount;
            _tmpEstimateAmount = amountConverter.parseAmount(_tmp_8);
            final String _tmpEstimateAmountType;
            if (_cursor.isNull(_cursorIndexOfEstimateAmountType)) {
              _tmpEstimateAmountType = null;
            } else {
              _tmpEstimateAmountType = _cursor.getString(_cursorIndexOfEstimateAmountType);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfDeadline);
            }
            final LocalDateTime _tmpDeadline;
            _tmpDeadline = dateConverter.parseDateTime(_tmp_9);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDepositValue)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDepositValue);
            }
            final Amount _tmpDepositValue;
            _tmpDepositValue = amountConverter.parseAmount(_tmp_10);
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfDepositAppliedValue)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfDepositAppliedValue);
            }
            final Amount _tmpDepositAppliedValue;
            _tmpDepositAppliedValue = amountConverter.parseAmount(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCreditNoteAmount)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCreditNoteAmount);
            }
            final Amount _tmpCreditNoteAmount;
            _tmpCreditNoteAmount = amountConverter.parseAmount(_tmp_12);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final List<String> _tmpAssignedUserIds;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfAssignedUserIds)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfAssignedUserIds);
            }
            _tmpAssignedUserIds = listConverter.deserializeStrings(_tmp_13);
            // Built with the same argument order as in getByState; both mappings must change
            // together when Project gains or loses a field.
            _item = new Project(_tmpProjectId,_tmpContactId,_tmpContactName,_tmpName,_tmpContactStatus,_tmpCurrencyCode,_tmpContactAvatarColour,_tmpTotalActuals,_tmpMinutesLogged,_tmpMinutesToBeInvoiced,_tmpTaskAmountToBeInvoiced,_tmpTaskAmountInvoiced,_tmpTaskAmountTotal,_tmpExpenseAmountToBeInvoiced,_tmpExpenseAmountInvoiced,_tmpExpenseAmountTotal,_tmpEstimateAmountInvoiced,_tmpEstimateAmount,_tmpEstimateAmountType,_tmpDeadline,_tmpStatus,_tmpDepositValue,_tmpDepositAppliedValue,_tmpCreditNoteAmount,_tmpVisibility,_tmpAssignedUserIds);
            _result.add(_item);
          }
          // Emitted to subscribers as a list of zero or one project; consumers check for emptiness
          // rather than null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound query back to Room's pool once this callable is no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(Project... projects) {
    // Rejects the main thread like the other writes, before any transaction is opened.
    database.assertNotMainThread();
    // All projects passed in one call are written inside one transaction, so a failure on any of
    // them rolls back the whole batch. With no arguments the transaction still opens and commits,
    // but nothing is written.
    database.beginTransaction();
    try {
      // The adapter binds and executes its one compiled statement once per project, in argument
      // order; with OR REPLACE, a later project with the same key as an earlier one in the batch
      // replaces it.
      insertAdapter.insert(projects);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited block inside a single database transaction.
  @Override
  public void withTransaction(Function0<Unit> block) {
    // Unlike the other writes, this method does not check the calling thread. Writes made inside
    // block through this DAO open their own transactions, which nest inside this one, so their
    // work commits or rolls back with the outer transaction.
    database.beginTransaction();
    try {
      // What happens to block is defined by ProjectDao; if it throws, setTransactionSuccessful is
      // skipped and everything written during the call is rolled back.
      super.withTransaction(block);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(Project project) {
    // Rejects the main thread before opening the transaction, as insert does.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The adapter returns the number of changed rows, which is ignored here, so updating a
      // project whose id has no row, or whose id is null, completes without error and changes
      // nothing.
      updateAdapter.handle(project);
      // Reached only if the update did not throw; endTransaction in finally then commits, or rolls
      // back when this line was skipped.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
