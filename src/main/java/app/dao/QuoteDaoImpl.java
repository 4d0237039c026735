/*
 * Stores, removes and observes CreditNote rows in a SQLite table through the RoomDatabase given to
 * the constructor. The constructor builds three write pieces once: an insert-or-replace adapter
 * that binds all nine columns, a delete adapter that binds only credit_note_id, and a shared
 * statement that empties the table. Each write method checks that it is off the main thread and
 * runs inside one transaction, so a batch either commits whole or rolls back. The read returns a
 * Flowable that reruns its query and maps every row back into a CreditNote whenever the CreditNote
 * table is written. The date and total columns are stored as text through the two converter
 * fields, which writes and reads share.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote;

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.contacts.Address;
import com.obvedex.projects.infrastructure.data.model.contacts.Phone;
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converters.AmountConverter;
import app.data.converters.DateConverter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

/**
 * Room data access for the CreditNote table (behind CreditNoteDao).
 */
public final class QuoteDaoImpl extends CreditNoteDao {
  /**
   * Every adapter, statement and query here is bound to this database, and all transactions begin
   * and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Deletes by credit_note_id alone, so every other field of a passed CreditNote is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CreditNote> __deletionAdapterOfCreditNote;
  private final EntityInsertionAdapter<CreditNote> __insertionAdapterOfCreditNote;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Turns an Amount into the text stored in project_credit_note_total and back again. The insert
   * binder and the read mapper both use it, so its format and parse directions must stay inverses.
   */
  private final AmountConverter __amountConverter = new AmountConverter();
  /**
   * Turns a LocalDate into the text of the date column and back again. It is shared by the insert
   * binder and the read mapper.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public QuoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfCreditNote = new EntityDeletionOrUpdateAdapter<CreditNote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CreditNote` WHERE `credit_note_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CreditNote entity) {
        // A null id binds NULL, and `= NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (entity.getCreditNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCreditNoteId());
        }
      }
    };
    this.__insertionAdapterOfCreditNote = new EntityInsertionAdapter<CreditNote>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a note that clashes with an existing key overwrites that row instead of
        // failing. The nine placeholders are filled by position in bind below, so the column order
        // here and the index numbers there must change together.
        return "INSERT OR REPLACE INTO `CreditNote` (`credit_note_id`,`project_id`,`contact_id`,`number`,`date`,`status`,`xero_deep_link`,`project_credit_note_total`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CreditNote entity) {
        if (entity.getCreditNoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCreditNoteId());
        }
        if (entity.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProjectId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContactId());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNumber());
        }
        // formatDate is called only for a non-null date. A null date, or a converter result of
        // null, both store NULL.
        final String _tmp5 = entity.getDate() == null ? null : __dateConverter.formatDate(entity.getDate());
        if (_tmp5 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp5);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        if (entity.getXeroDeepLink() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getXeroDeepLink());
        }
        // The same null rule holds for the total: formatAmount never receives null.
        final String _tmp8 = entity.getProjectCreditNoteTotal() == null ? null : __amountConverter.formatAmount(entity.getProjectCreditNoteTotal());
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp8);
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
      }
    };
    // The compiled DELETE is kept here and reused, so each acquire in deleteAll must be matched by
    // a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CreditNote";
      }
    };
  }

  @Override
  public void deleteAll() {
    // assertNotMainThread throws when called on the main thread unless the database permits
    // main-thread queries.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row. The returned row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the delete
      // skips that call, so the delete rolls back, and the statement is still returned afterwards.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final CreditNote... creditNotes) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // All notes are written inside one transaction, so if any row fails none of the batch is
      // kept. An empty array commits an empty transaction.
      __insertionAdapterOfCreditNote.insert(creditNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CreditNote... creditNotes) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Binds and runs the delete once for each entity in the array, all inside the surrounding
      // transaction.
      __deletionAdapterOfCreditNote.handleMultiple(creditNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<CreditNote>> getByProjectId(final String projectId) {
    // A null projectId binds NULL, which `project_id = ?` never matches, so the stream then emits
    // empty lists.
    final String _sql = "SELECT * FROM CreditNote WHERE project_id = ?";
    // This query object is acquired once and reused for every rerun of the Flowable. It goes back
    // to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // The table-name array makes the Flowable rerun call after any write to CreditNote.
    // Subscribers therefore receive a fresh full list after each insert, delete or deleteAll.
    return RxRoom.createFlowable(__db, false, new String[]{"CreditNote"}, new Callable<List<CreditNote>>() {
      @Override
      public List<CreditNote> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on every run, so the column order of SELECT *
          // does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfCreditNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "credit_note_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfXeroDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "xero_deep_link");
          final int _cursorIndexOfProjectCreditNoteTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "project_credit_note_total");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<CreditNote> _result = new ArrayList<CreditNote>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCreditNoteId = _cursor.isNull(_cursorIndexOfCreditNoteId) ? null : _cursor.getString(_cursorIndexOfCreditNoteId);
            final String _tmpProjectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            // isNull is checked first so parseDate never receives null, and a NULL date stays null
            // in the entity.
            final LocalDate _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDate));
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            final String _tmpXeroDeepLink = _cursor.isNull(_cursorIndexOfXeroDeepLink) ? null : _cursor.getString(_cursorIndexOfXeroDeepLink);
            final Amount _tmpProjectCreditNoteTotal = _cursor.isNull(_cursorIndexOfProjectCreditNoteTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfProjectCreditNoteTotal));
            final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            // Arguments are passed by position to the CreditNote constructor, so a change to that
            // constructor's parameter order must be mirrored here.
            _result.add(new CreditNote(_tmpCreditNoteId,_tmpProjectId,_tmpContactId,_tmpNumber,_tmpDate,_tmpStatus,_tmpXeroDeepLink,_tmpProjectCreditNoteTotal,_tmpType));
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a converter exception still frees it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the query here ties it to the callable, which lives as long as the Flowable
        // keeps a reference to it.
        _statement.release();
      }
    });
  }

  /**
   * Always returns an empty, immutable list. The converters this class uses are created as its own
   * fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
