/*
 * Stores TimeEntry rows in a Room-managed SQLite table named TimeEntry and reads them back as
 * RxJava streams that refresh on change. The constructor builds one insertion adapter, one
 * deletion adapter, one update adapter and five reusable single-statement writers, all tied to the
 * same database. Each write method refuses to run on the main thread, then wraps its SQL in a
 * transaction that commits only if execution returns normally. Each read method binds its
 * arguments once, then gives RxRoom a Callable that re-runs the SELECT and maps every cursor row
 * into a new TimeEntry whenever the TimeEntry table is written. One DateConverter instance turns
 * LocalDate values into stored text when binding and back when reading, so both directions must
 * agree on the same text form.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import io.reactivex.Flowable;
import app.data.converters.DateConverter;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;

/**
 * Concrete data access object for TimeEntry whose abstract contract comes from TimeEntryDao. Every
 * SQL string below names columns explicitly, so a change to the TimeEntry columns must be mirrored
 * in the insert and update column lists, the bind index order, and the cursor index lookups in all
 * four query methods.
 */
public final class TimeEntryDaoImpl extends TimeEntryDao {
  /**
   * Database every statement here is compiled against and every transaction is opened on; RxRoom
   * also watches it for table invalidation so the Flowables know when to re-query.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so an insert that collides with an existing row
   * on a unique key replaces that row instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<TimeEntry> __insertionAdapterOfTimeEntry;

  /**
   * Deletes by time_entry_id only; the other fields of the entity passed in play no part in which
   * row is removed.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<TimeEntry> __deletionAdapterOfTimeEntry;

  /**
   * Rewrites all eighteen columns of the row whose time_entry_id equals the entity's own id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<TimeEntry> __updateAdapterOfTimeEntry;

  /**
   * Parameterless statement that clears the whole table; acquired and released around each use so
   * the compiled form can be reused between calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Statement behind updateStartTime; despite that method's name, it writes project_name for every
   * row of one project.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectName;

  /**
   * Statement behind updateEndTime; it writes project_status for every row of one project.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectStatus;

  /**
   * Statement behind updateDetails; it replaces the three contact columns on every row matching a
   * project_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateContact;

  /**
   * Statement behind updateNote; it writes task_name for every row matching a task_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskName;

  /**
   * Single converter shared by the bind paths and the read paths; formatDate output is what ends
   * up in the date column and what parseDate must later accept.
   */
  private final DateConverter __converters = new DateConverter();

  /**
   * All adapters and statements are created here but compiled lazily by Room when first used, so
   * building this object does no database work.
   */
  public TimeEntryDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter pairs the SQL below with a bind routine; Room calls bind once per
    // entity passed to insert.
    this.__insertionAdapterOfTimeEntry = new androidx.room.EntityInsertionAdapter<TimeEntry>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 18 used in bind below; reordering one
        // without the other would store values in the wrong columns.
        return "INSERT OR REPLACE INTO `TimeEntry` (`time_entry_id`,`duration`,`startMinutesFromMidnight`,`description`,`status`,`date`,`user_name`,`user_id`,`user_avatar_colour`,`contact_id`,`contact_name`,`contact_avatar_colour`,`project_id`,`project_name`,`project_status`,`task_id`,`task_name`,`invoice_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final TimeEntry value) {
        // Every nullable reference field follows this pattern: a Java null is bound as SQL NULL,
        // because the platform bindString rejects a null argument.
        if (value.getTimeEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimeEntryId());
        }
        // Duration has no null branch, so getDuration yields a primitive; the int widens to the
        // long that bindLong takes.
        stmt.bindLong(2, value.getDuration());
        // Start minutes is a boxed Integer and may be absent, so it gets the same null check as
        // the text fields before unboxing.
        if (value.getStartMinutesFromMidnight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartMinutesFromMidnight());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        // The date column stores whatever text formatDate returns for the entity's LocalDate; a
        // null result is written as NULL rather than passed to bindString.
        final String _tmp = __converters.formatDate(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getUserAvatarColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserAvatarColour());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContactName());
        }
        if (value.getContactAvatarColour() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContactAvatarColour());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProjectName());
        }
        if (value.getProjectStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProjectStatus());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTaskId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTaskName());
        }
        if (value.getInvoiceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvoiceId());
        }
      }
    };
    // Deletion adapter: handleMultiple in delete runs this statement once per entity, rebinding
    // only the id each time.
    this.__deletionAdapterOfTimeEntry = new androidx.room.EntityDeletionOrUpdateAdapter<TimeEntry>(__db) {
      @Override
      public String createQuery() {
        // Matching on time_entry_id alone means an entity with a null id binds NULL and, since
        // NULL never equals anything in SQL, deletes nothing.
        return "DELETE FROM `TimeEntry` WHERE `time_entry_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final TimeEntry value) {
        if (value.getTimeEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimeEntryId());
        }
      }
    };
    // Update adapter: handleMultiple in update executes this once per entity with all nineteen
    // parameters rebound.
    this.__updateAdapterOfTimeEntry = new androidx.room.EntityDeletionOrUpdateAdapter<TimeEntry>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders: the first eighteen follow the same column order as the insert,
        // and the last one is the WHERE key. OR ABORT makes a constraint violation abort this
        // statement with an exception, which in update prevents setTransactionSuccessful and so
        // rolls back the whole batch.
        return "UPDATE OR ABORT `TimeEntry` SET `time_entry_id` = ?,`duration` = ?,`startMinutesFromMidnight` = ?,`description` = ?,`status` = ?,`date` = ?,`user_name` = ?,`user_id` = ?,`user_avatar_colour` = ?,`contact_id` = ?,`contact_name` = ?,`contact_avatar_colour` = ?,`project_id` = ?,`project_name` = ?,`project_status` = ?,`task_id` = ?,`task_name` = ?,`invoice_id` = ? WHERE `time_entry_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final TimeEntry value) {
        if (value.getTimeEntryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimeEntryId());
        }
        // Same primitive handling for duration as in the insertion adapter.
        stmt.bindLong(2, value.getDuration());
        if (value.getStartMinutesFromMidnight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartMinutesFromMidnight());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        // The date is converted again here rather than shared with the insert path, since each
        // adapter binds independently.
        final String _tmp = __converters.formatDate(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getUserAvatarColour() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserAvatarColour());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContactName());
        }
        if (value.getContactAvatarColour() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContactAvatarColour());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProjectName());
        }
        if (value.getProjectStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProjectStatus());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTaskId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTaskName());
        }
        if (value.getInvoiceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInvoiceId());
        }
        // The id is bound a second time as the WHERE key, so index 1 sets time_entry_id to the
        // value it already has; for an entity with id "a" the row matched by time_entry_id = 'a'
        // keeps id "a". An update can therefore never move a row to a new id.
        if (value.getTimeEntryId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTimeEntryId());
        }
      }
    };
    // No placeholders, so nothing is bound before deleteAll executes it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TimeEntry";
        return _query;
      }
    };
    // Placeholder 1 is the new project name and placeholder 2 is the project_id; callers must bind
    // them in that order.
    this.__preparedStmtOfUpdateProjectName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TimeEntry SET project_name = ? WHERE project_id = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new status text and placeholder 2 is the project_id that selects rows.
    this.__preparedStmtOfUpdateProjectStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TimeEntry SET project_status = ? WHERE project_id = ?";
        return _query;
      }
    };
    // Contact fields are matched by project_id, not by contact_id, so every entry of the given
    // project takes on the new contact together.
    this.__preparedStmtOfUpdateContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders in order: contact id, contact name, avatar colour, then the project_id
        // filter.
        final String _query = "UPDATE TimeEntry SET contact_id = ?, contact_name = ?, contact_avatar_colour = ? WHERE project_id = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new task name and placeholder 2 is the task_id that selects rows.
    this.__preparedStmtOfUpdateTaskName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TimeEntry SET task_name = ? WHERE task_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: this class creates its own DateConverter directly, so no converter
   * instance has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts every entity in one transaction: if the third of three entries fails,
   * setTransactionSuccessful is skipped and the first two are rolled back as well.
   */
  @Override
  public void insert(final TimeEntry... entries) {
    // Throws when called on the main thread unless the database was built to allow that, which
    // keeps disk work off the UI thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction and commits only if it was marked
      // successful first; an exception from insert leaves it unmarked and so rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Removes each given entity by its id in one transaction; entities with no matching row simply
   * affect nothing and do not fail the batch.
   */
  @Override
  public void delete(final TimeEntry... entries) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTimeEntry.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given entity's row by id in one transaction; an entity whose id is not present
   * changes no row.
   */
  @Override
  public void update(final TimeEntry... entries) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfTimeEntry.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table; observers of every Flowable below are then notified and re-query, typically
   * receiving empty lists.
   */
  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even when execution throws.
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

  /**
   * Deletes every entry whose project_id is among the given ids, all in one statement.
   */
  @Override
  public void deleteByProjectIds(final String... id) {
    __db.assertNotMainThread();
    // The SQL is rebuilt on each call because the number of placeholders depends on how many ids
    // were passed; three ids produce "DELETE FROM TimeEntry WHERE project_id IN(?,?,?)".
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TimeEntry WHERE project_id IN(");
    final int _inputSize = id.length;
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than taken from a shared statement, so there is nothing to release
    // afterwards.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are 1-based, so the first id goes to index 1 and each later id to the next
    // placeholder in the list.
    int _argIndex = 1;
    for (String _item : id) {
      // A null id is bound as NULL; under IN a NULL never matches a row, so it adds nothing to the
      // deletion.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets project_name to projectName on every row whose project_id equals id; the value is bound
   * before the key because that is the placeholder order in the SQL.
   */
  @Override
  public void updateStartTime(final String id, final String projectName) {
    __db.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectName.acquire();
    if (projectName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, projectName);
    }
    // With a null id the filter becomes project_id = NULL, which is never true, so the call
    // commits having changed no rows.
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is not handed to another caller while this
      // transaction may still be using it.
      __preparedStmtOfUpdateProjectName.release(_stmt);
    }
  }

  /**
   * Sets project_status to projectStatus on every row whose project_id equals id, in its own
   * transaction.
   */
  @Override
  public void updateEndTime(final String id, final String projectStatus) {
    __db.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectStatus.acquire();
    // A null status is written as SQL NULL into project_status for every matching row.
    if (projectStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, projectStatus);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProjectStatus.release(_stmt);
    }
  }

  /**
   * Binds in SQL placeholder order, contact id, name, colour and then projectId, which differs
   * from the parameter order where projectId comes first.
   */
  @Override
  public void updateDetails(final String projectId, final String id, final String name,
      final String avatarColor) {
    __db.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContact.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    if (name == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, name);
    }
    if (avatarColor == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, avatarColor);
    }
    // projectId fills the fourth, last placeholder, the WHERE filter; a null projectId matches no
    // rows.
    if (projectId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, projectId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContact.release(_stmt);
    }
  }

  /**
   * Sets task_name to name on every row whose task_id equals id, in its own transaction.
   */
  @Override
  public void updateNote(final String id, final String name) {
    __db.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskName.acquire();
    // A null name stores NULL in task_name for the matching rows rather than leaving the old
    // value.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaskName.release(_stmt);
    }
  }

  /**
   * Streams the rows that match both a project_id and a time_entry_id; the list is empty when none
   * match.
   */
  @Override
  protected Flowable<List<TimeEntry>> getByProjectAndId(final String projectId, final String id) {
    final String _sql = "SELECT * FROM TimeEntry WHERE project_id = ? AND time_entry_id = ?";
    // Borrows a pooled query object sized for two arguments; it is bound now and stays bound for
    // the whole life of the returned Flowable.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    // RxRoom re-invokes the Callable each time the TimeEntry table is invalidated, so any write to
    // that table, even to unrelated rows, causes a fresh query and a new list emission; false
    // means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"TimeEntry"}, new Callable<List<TimeEntry>>() {
      @Override
      public List<TimeEntry> call() {
        // Runs the bound query on whatever thread the Flowable subscribes on, with no cursor copy
        // and no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query run; a missing column throws
          // instead of silently reading the wrong field.
          final int _cursorIndexOfTimeEntryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_entry_id");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfStartMinutesFromMidnight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startMinutesFromMidnight");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_colour");
          final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfProjectStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          // Pre-sized to the row count so adding rows does not resize the backing array.
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeEntry _item;
            final String _tmpTimeEntryId;
            if (_cursor.isNull(_cursorIndexOfTimeEntryId)) {
              _tmpTimeEntryId = null;
            } else {
              _tmpTimeEntryId = _cursor.getString(_cursorIndexOfTimeEntryId);
            }
            final int _tmpDuration;
            // Duration is read without an isNull check, since it maps to a primitive int in
            // TimeEntry.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final Integer _tmpStartMinutesFromMidnight;
            if (_cursor.isNull(_cursorIndexOfStartMinutesFromMidnight)) {
              _tmpStartMinutesFromMidnight = null;
            } else {
              // Only a non-NULL cell is unboxed into an Integer; a NULL cell keeps the field null
              // instead of some default number.
              _tmpStartMinutesFromMidnight = _cursor.getInt(_cursorIndexOfStartMinutesFromMidnight);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // Holds the raw stored date text, which may be null, before conversion.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            final LocalDate _tmpDate;
            // parseDate is handed null for a NULL cell and must cope with it; its result becomes
            // the entry's LocalDate.
            _tmpDate = __converters.parseDate(_tmp);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserAvatarColour;
            if (_cursor.isNull(_cursorIndexOfUserAvatarColour)) {
              _tmpUserAvatarColour = null;
            } else {
              _tmpUserAvatarColour = _cursor.getString(_cursorIndexOfUserAvatarColour);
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
            final String _tmpContactAvatarColour;
            if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
              _tmpContactAvatarColour = null;
            } else {
              _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpProjectStatus;
            if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
              _tmpProjectStatus = null;
            } else {
              _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            // Arguments follow the same eighteen-field order as the insert column list, so a
            // reordered TimeEntry constructor must be matched here.
            _item = new TimeEntry(_tmpTimeEntryId,_tmpDuration,_tmpStartMinutesFromMidnight,_tmpDescription,_tmpStatus,_tmpDate,_tmpUserName,_tmpUserId,_tmpUserAvatarColour,_tmpContactId,_tmpContactName,_tmpContactAvatarColour,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpTaskId,_tmpTaskName,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when reading a column or parsing a date
          // throws.
          _cursor.close();
        }
      }

      // The bound query must outlive every re-query, so it is returned to the pool only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams every entry of one project; a null id binds NULL and yields an empty list on each
   * emission.
   */
  @Override
  protected Flowable<List<TimeEntry>> getByProjectId(final String id) {
    final String _sql = "SELECT * FROM TimeEntry WHERE project_id = ?";
    // Pooled query with a single argument slot, bound once and reused by each re-run of the
    // Callable below.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Re-runs on every change to the TimeEntry table and maps rows exactly as getByProjectAndId
    // does.
    return RxRoom.createFlowable(__db, false, new String[] {"TimeEntry"}, new Callable<List<TimeEntry>>() {
      @Override
      public List<TimeEntry> call() {
        // Each run opens a fresh cursor over the same bound query.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups are repeated per run, since the cursor is new each time.
          final int _cursorIndexOfTimeEntryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_entry_id");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfStartMinutesFromMidnight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startMinutesFromMidnight");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_colour");
          final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfProjectStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          // Result list is rebuilt from scratch on every run; earlier emitted lists are not
          // modified.
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeEntry _item;
            final String _tmpTimeEntryId;
            if (_cursor.isNull(_cursorIndexOfTimeEntryId)) {
              _tmpTimeEntryId = null;
            } else {
              _tmpTimeEntryId = _cursor.getString(_cursorIndexOfTimeEntryId);
            }
            final int _tmpDuration;
            // Primitive duration read with no null branch, as in the other query methods.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final Integer _tmpStartMinutesFromMidnight;
            if (_cursor.isNull(_cursorIndexOfStartMinutesFromMidnight)) {
              _tmpStartMinutesFromMidnight = null;
            } else {
              _tmpStartMinutesFromMidnight = _cursor.getInt(_cursorIndexOfStartMinutesFromMidnight);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            final LocalDate _tmpDate;
            // The stored date text is converted back to a LocalDate the same way as in every query
            // method.
            _tmpDate = __converters.parseDate(_tmp);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserAvatarColour;
            if (_cursor.isNull(_cursorIndexOfUserAvatarColour)) {
              _tmpUserAvatarColour = null;
            } else {
              _tmpUserAvatarColour = _cursor.getString(_cursorIndexOfUserAvatarColour);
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
            final String _tmpContactAvatarColour;
            if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
              _tmpContactAvatarColour = null;
            } else {
              _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpProjectStatus;
            if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
              _tmpProjectStatus = null;
            } else {
              _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            // Same positional constructor call as the other readers; the column-to-argument order
            // must stay in step.
            _item = new TimeEntry(_tmpTimeEntryId,_tmpDuration,_tmpStartMinutesFromMidnight,_tmpDescription,_tmpStatus,_tmpDate,_tmpUserName,_tmpUserId,_tmpUserAvatarColour,_tmpContactId,_tmpContactName,_tmpContactAvatarColour,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpTaskId,_tmpTaskName,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor released in finally regardless of how mapping ends.
          _cursor.close();
        }
      }

      // Returns the pooled query only once the stream's Callable is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams every entry linked to one task_id; re-emits whenever TimeEntry is written.
   */
  @Override
  protected Flowable<List<TimeEntry>> getByTaskId(final String taskId) {
    final String _sql = "SELECT * FROM TimeEntry WHERE task_id = ?";
    // One argument slot for the task id.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null taskId binds NULL, so task_id = NULL matches nothing and each emission is an empty
    // list.
    if (taskId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, taskId);
    }
    // The query object bound above is captured by the Callable and reused for each re-query.
    return RxRoom.createFlowable(__db, false, new String[] {"TimeEntry"}, new Callable<List<TimeEntry>>() {
      @Override
      public List<TimeEntry> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeEntryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_entry_id");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfStartMinutesFromMidnight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startMinutesFromMidnight");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_colour");
          final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfProjectStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          // Sized from the row count of this run.
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeEntry _item;
            final String _tmpTimeEntryId;
            if (_cursor.isNull(_cursorIndexOfTimeEntryId)) {
              _tmpTimeEntryId = null;
            } else {
              _tmpTimeEntryId = _cursor.getString(_cursorIndexOfTimeEntryId);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final Integer _tmpStartMinutesFromMidnight;
            if (_cursor.isNull(_cursorIndexOfStartMinutesFromMidnight)) {
              _tmpStartMinutesFromMidnight = null;
            } else {
              _tmpStartMinutesFromMidnight = _cursor.getInt(_cursorIndexOfStartMinutesFromMidnight);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            final LocalDate _tmpDate;
            // Null date text reaches parseDate as null here as well.
            _tmpDate = __converters.parseDate(_tmp);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserAvatarColour;
            if (_cursor.isNull(_cursorIndexOfUserAvatarColour)) {
              _tmpUserAvatarColour = null;
            } else {
              _tmpUserAvatarColour = _cursor.getString(_cursorIndexOfUserAvatarColour);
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
            final String _tmpContactAvatarColour;
            if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
              _tmpContactAvatarColour = null;
            } else {
              _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpProjectStatus;
            if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
              _tmpProjectStatus = null;
            } else {
              _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            // Builds one immutable-argument entry per row, in cursor order.
            _item = new TimeEntry(_tmpTimeEntryId,_tmpDuration,_tmpStartMinutesFromMidnight,_tmpDescription,_tmpStatus,_tmpDate,_tmpUserName,_tmpUserId,_tmpUserAvatarColour,_tmpContactId,_tmpContactName,_tmpContactAvatarColour,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpTaskId,_tmpTaskName,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed mapping does not leak the cursor.
          _cursor.close();
        }
      }

      // Pooled query released only when the Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams one user's entries dated within the seven days starting at date: the window is
   * half-open, so if date is a Monday, rows from that Monday through the following Sunday match
   * and the next Monday is excluded by the strict less-than.
   */
  @Override
  protected Flowable<List<TimeEntry>> getByWeek(final LocalDate date, final String userId) {
    // DATE(date) normalises the stored text, but the lower bound compares it with the raw bound
    // string, so formatDate must produce the same year-month-day form that DATE() returns for the
    // text ordering to work; a stored value DATE() cannot parse becomes NULL and drops out of both
    // tests.
    final String _sql = "SELECT * FROM TimeEntry WHERE DATE(date) >= ? AND DATE(date) < DATE(?, '+7 day') AND user_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    // The same date is converted and bound twice because the SQL uses two separate positional
    // placeholders for the start of the range.
    final String _tmp = __converters.formatDate(date);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    // The second copy feeds DATE(?, '+7 day'), which SQLite shifts forward seven days to form the
    // exclusive upper bound.
    final String _tmp_1 = __converters.formatDate(date);
    if (_tmp_1 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp_1);
    }
    // A null userId binds NULL, and user_id = NULL is never true, so the stream emits only empty
    // lists.
    if (userId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, userId);
    }
    // As with the other readers, any write to TimeEntry, even outside this week or user, triggers
    // a re-query and a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"TimeEntry"}, new Callable<List<TimeEntry>>() {
      @Override
      public List<TimeEntry> call() {
        // The three bound arguments stay fixed for the life of this Flowable; a different week
        // needs a new call.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeEntryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_entry_id");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfStartMinutesFromMidnight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startMinutesFromMidnight");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_colour");
          final int _cursorIndexOfContactId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfProjectName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfProjectStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_status");
          final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTaskName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          // Holds only the rows that passed the date and user filter.
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeEntry _item;
            final String _tmpTimeEntryId;
            if (_cursor.isNull(_cursorIndexOfTimeEntryId)) {
              _tmpTimeEntryId = null;
            } else {
              _tmpTimeEntryId = _cursor.getString(_cursorIndexOfTimeEntryId);
            }
            final int _tmpDuration;
            // Primitive duration read, matching the other query methods.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final Integer _tmpStartMinutesFromMidnight;
            if (_cursor.isNull(_cursorIndexOfStartMinutesFromMidnight)) {
              _tmpStartMinutesFromMidnight = null;
            } else {
              _tmpStartMinutesFromMidnight = _cursor.getInt(_cursorIndexOfStartMinutesFromMidnight);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            final LocalDate _tmpDate;
            // Date text from the cursor is parsed back into a LocalDate for the entry.
            _tmpDate = __converters.parseDate(_tmp);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserAvatarColour;
            if (_cursor.isNull(_cursorIndexOfUserAvatarColour)) {
              _tmpUserAvatarColour = null;
            } else {
              _tmpUserAvatarColour = _cursor.getString(_cursorIndexOfUserAvatarColour);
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
            final String _tmpContactAvatarColour;
            if (_cursor.isNull(_cursorIndexOfContactAvatarColour)) {
              _tmpContactAvatarColour = null;
            } else {
              _tmpContactAvatarColour = _cursor.getString(_cursorIndexOfContactAvatarColour);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpProjectStatus;
            if (_cursor.isNull(_cursorIndexOfProjectStatus)) {
              _tmpProjectStatus = null;
            } else {
              _tmpProjectStatus = _cursor.getString(_cursorIndexOfProjectStatus);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            // Positional construction must track the column order used by insert and update.
            _item = new TimeEntry(_tmpTimeEntryId,_tmpDuration,_tmpStartMinutesFromMidnight,_tmpDescription,_tmpStatus,_tmpDate,_tmpUserName,_tmpUserId,_tmpUserAvatarColour,_tmpContactId,_tmpContactName,_tmpContactAvatarColour,_tmpProjectId,_tmpProjectName,_tmpProjectStatus,_tmpTaskId,_tmpTaskName,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed in finally on every run.
          _cursor.close();
        }
      }

      // The three-argument query is released to the pool only when this Callable is garbage
      // collected, since every re-query reuses its bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
