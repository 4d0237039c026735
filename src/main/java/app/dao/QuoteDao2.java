/*
 * Stores Quote objects in the Quote table of a Room database and reads them back as live lists.
 * Inserts bind twelve fields through an INSERT OR REPLACE adapter, deletes bind the quote id, and
 * a shared statement clears the table. Each write runs in one transaction that rolls back if any
 * step throws. Reads return Flowables that rerun their query whenever the Quote table changes.
 * Three dates and the total are stored as converter text. There is no update adapter, so
 * re-inserting a quote that clashes on a unique key is what replaces its row.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.quote.Quote;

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
 * Room data access for the Quote table (behind QuoteDao).
 */
public final class QuoteDao2 extends QuoteDao {
  /**
   * Shared by every statement and transaction below.
   */
  private final RoomDatabase __db;

  /**
   * Binds only quote_id; other fields of the passed quote are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Quote> __deletionAdapterOfQuote;
  /**
   * Binds all twelve columns in the INSERT's column order.
   */
  private final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;
  /**
   * One compiled statement, lent to each deleteAll call and returned afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Turn totals and dates into the text stored in their columns and back. No line item converter
   * is needed, since the Quote table has no items column.
   */
  private final AmountConverter __amountConverter = new AmountConverter();
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Only prepares statement holders; nothing is compiled or queried until a method runs.
   */
  public QuoteDao2(final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // A quote whose id is not stored deletes nothing and raises no error.
        return "DELETE FROM `Quote` WHERE `quote_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Quote entity) {
        if (entity.getQuoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getQuoteId());
        }
      }
    };
    this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row clashing on a unique key is replaced rather than rejected.
        // Placeholders 1 to 12 follow this column order, which the binds below must keep.
        return "INSERT OR REPLACE INTO `Quote` (`quote_id`,`project_id`,`contact_id`,`contact_name`,`avatar_colour`,`date`,`expiry_date`,`updated_date`,`number`,`xero_deep_link`,`total`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Quote entity) {
        // A missing field binds NULL, because bindString does not accept null.
        if (entity.getQuoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getQuoteId());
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
        if (entity.getContactName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContactName());
        }
        if (entity.getAvatarColour() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAvatarColour());
        }
        // date, expiry_date and updated_date share one text format from the date converter, and
        // each is converted only when set.
        final String _tmp6 = entity.getDate() == null ? null : __dateConverter.formatDate(entity.getDate());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp6);
        }
        final String _tmp7 = entity.getExpiryDate() == null ? null : __dateConverter.formatDate(entity.getExpiryDate());
        if (_tmp7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp7);
        }
        final String _tmp8 = entity.getUpdatedDate() == null ? null : __dateConverter.formatDate(entity.getUpdatedDate());
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp8);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNumber());
        }
        if (entity.getXeroDeepLink() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getXeroDeepLink());
        }
        // A null total stays NULL rather than being stored as a zero amount.
        final String _tmp11 = entity.getTotal() == null ? null : __amountConverter.formatAmount(entity.getTotal());
        if (_tmp11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp11);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every quote; it has no placeholders, so one statement serves all calls.
        return "DELETE FROM Quote";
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
      // Released in finally so the statement can be lent again after a failed delete;
      // endTransaction rolls back unless setTransactionSuccessful has run.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final Quote... quotes) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Binds and executes the one insert statement once per quote.
      __insertionAdapterOfQuote.insert(quotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Quote... quotes) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuote.handleMultiple(quotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Quote>> getById(final String quoteId) {
    final String _sql = "SELECT * FROM Quote WHERE quote_id = ?";
    // A pooled query with one argument; it stays bound for every rerun until finalize returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (quoteId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, quoteId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"Quote"}, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() {
        // The cursor is read in place, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes come from names, so the column order of SELECT * does not matter; an
          // absent column throws at once.
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfXeroDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "xero_deep_link");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Preallocated to the row count; with no rows the loop is skipped and the empty list is
          // returned.
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpQuoteId = _cursor.isNull(_cursorIndexOfQuoteId) ? null : _cursor.getString(_cursorIndexOfQuoteId);
            final String _tmpProjectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            // Stored date text is parsed only for non-NULL cells, so NULL stays a null date.
            final LocalDate _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDate));
            final LocalDate _tmpExpiryDate = _cursor.isNull(_cursorIndexOfExpiryDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfExpiryDate));
            final LocalDate _tmpUpdatedDate = _cursor.isNull(_cursorIndexOfUpdatedDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfUpdatedDate));
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            final String _tmpXeroDeepLink = _cursor.isNull(_cursorIndexOfXeroDeepLink) ? null : _cursor.getString(_cursorIndexOfXeroDeepLink);
            // The total text is handed to parseAmount, and a NULL cell gives a null total.
            final Amount _tmpTotal = _cursor.isNull(_cursorIndexOfTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfTotal));
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            // The arguments are positional, so their order must match the Quote constructor's
            // twelve parameters.
            _result.add(new Quote(_tmpQuoteId,_tmpProjectId,_tmpContactId,_tmpContactName,_tmpAvatarColour,_tmpDate,_tmpExpiryDate,_tmpUpdatedDate,_tmpNumber,_tmpXeroDeepLink,_tmpTotal,_tmpStatus));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a converter throws mid-row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Called when the Callable is garbage collected, returning the pooled query once no rerun
        // can happen.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Quote>> getByProjectId(final String projectId) {
    final String _sql = "SELECT * FROM Quote WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // Only the Quote table is watched, so writes to other tables do not rerun this query.
    return RxRoom.createFlowable(__db, false, new String[]{"Quote"}, new Callable<List<Quote>>() {
      @Override
      public List<Quote> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_date");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfXeroDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "xero_deep_link");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpQuoteId = _cursor.isNull(_cursorIndexOfQuoteId) ? null : _cursor.getString(_cursorIndexOfQuoteId);
            final String _tmpProjectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            final LocalDate _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDate));
            final LocalDate _tmpExpiryDate = _cursor.isNull(_cursorIndexOfExpiryDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfExpiryDate));
            final LocalDate _tmpUpdatedDate = _cursor.isNull(_cursorIndexOfUpdatedDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfUpdatedDate));
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            final String _tmpXeroDeepLink = _cursor.isNull(_cursorIndexOfXeroDeepLink) ? null : _cursor.getString(_cursorIndexOfXeroDeepLink);
            final Amount _tmpTotal = _cursor.isNull(_cursorIndexOfTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfTotal));
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            _result.add(new Quote(_tmpQuoteId,_tmpProjectId,_tmpContactId,_tmpContactName,_tmpAvatarColour,_tmpDate,_tmpExpiryDate,_tmpUpdatedDate,_tmpNumber,_tmpXeroDeepLink,_tmpTotal,_tmpStatus));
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

  /**
   * Room reads this for converters the database must supply; the empty list asks for none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
