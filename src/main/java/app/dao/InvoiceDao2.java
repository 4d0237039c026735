/*
 * Stores Invoice objects in the Invoice table of a Room database and reads them back as live
 * lists. The constructor prepares statement holders: insert and update adapters that bind all
 * sixteen fields, a delete adapter that binds the id, and a shared delete-all statement. Each
 * write method opens a transaction, runs one of these and marks it successful, so a failure rolls
 * the whole call back. Reads bind their key into a pooled query and return a Flowable that reruns
 * it when the table changes. Line items, dates and amounts are stored as converter text, and the
 * deposit flag as 0 or 1.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice;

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
import app.data.converters.ItemsConverter;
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
 * Room data access for the Invoice table (behind InvoiceDao).
 */
public final class InvoiceDao2 extends InvoiceDao {
  /**
   * The database that every statement compiles against and every transaction opens on.
   */
  private final RoomDatabase __db;

  /**
   * Binds all sixteen columns in the order the INSERT lists them.
   */
  private final EntityInsertionAdapter<Invoice> __insertionAdapterOfInvoice;
  /**
   * Binds seventeen values: the sixteen SET columns, then the id again for WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<Invoice> __updateAdapterOfInvoice;

  /**
   * Binds only invoice_id; the rest of the passed invoice is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Invoice> __deletionAdapterOfInvoice;
  /**
   * Compiled once on first use and lent to each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Each DAO keeps its own converters, which turn amounts, dates and line item lists into stored
   * strings and back.
   */
  private final AmountConverter __amountConverter = new AmountConverter();
  private final DateConverter __dateConverter = new DateConverter();
  private final ItemsConverter __itemsConverter = new ItemsConverter();

  /**
   * Builds statement holders only; their SQL is compiled on first use, so construction does not
   * touch the database.
   */
  public InvoiceDao2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoice = new EntityInsertionAdapter<Invoice>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row that clashes on a unique key replace the stored one, so inserting
        // a known invoice refreshes it. The sixteen placeholders match bind indexes 1 to 16 in
        // this column order.
        return "INSERT OR REPLACE INTO `Invoice` (`invoice_id`,`project_id`,`contact_id`,`contact_name`,`avatar_colour`,`items`,`number`,`date`,`due_date`,`reference`,`xero_deep_link`,`currency`,`project_invoice_total`,`total`,`status`,`is_deposit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Invoice entity) {
        // A missing field binds SQL NULL, since bindString rejects a null value.
        if (entity.getInvoiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceId());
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
        // The whole line item list goes into one text column; a null list stays NULL instead of
        // being serialised.
        final String _tmp6 = entity.getItems() == null ? null : __itemsConverter.serializeLineItems(entity.getItems());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp6);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNumber());
        }
        // Dates are stored in the converter's text form, and each is converted only when present.
        final String _tmp8 = entity.getDate() == null ? null : __dateConverter.formatDate(entity.getDate());
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp8);
        }
        final String _tmp9 = entity.getDueDate() == null ? null : __dateConverter.formatDate(entity.getDueDate());
        if (_tmp9 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp9);
        }
        if (entity.getReference() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReference());
        }
        if (entity.getXeroDeepLink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getXeroDeepLink());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCurrency());
        }
        // Both totals use the same amount converter, so they share one stored format.
        final String _tmp13 = entity.getProjectInvoiceTotal() == null ? null : __amountConverter.formatAmount(entity.getProjectInvoiceTotal());
        if (_tmp13 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp13);
        }
        final String _tmp14 = entity.getTotal() == null ? null : __amountConverter.formatAmount(entity.getTotal());
        if (_tmp14 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp14);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStatus());
        }
        // The nullable flag has three states: true binds 1, false binds 0, and null binds NULL.
        final Integer _tmp16 = entity.isDeposit() == null ? null : (entity.isDeposit() ? 1 : 0);
        if (_tmp16 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp16);
        }
      }
    };
    this.__deletionAdapterOfInvoice = new EntityDeletionOrUpdateAdapter<Invoice>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Invoice` WHERE `invoice_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Invoice entity) {
        if (entity.getInvoiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceId());
        }
      }
    };
    this.__updateAdapterOfInvoice = new EntityDeletionOrUpdateAdapter<Invoice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint clash ends this statement with an exception. That skips
        // setTransactionSuccessful in update and rolls back every invoice of the call. Only a
        // stored row with the same invoice_id changes; an unknown id updates nothing.
        return "UPDATE OR ABORT `Invoice` SET `invoice_id` = ?,`project_id` = ?,`contact_id` = ?,`contact_name` = ?,`avatar_colour` = ?,`items` = ?,`number` = ?,`date` = ?,`due_date` = ?,`reference` = ?,`xero_deep_link` = ?,`currency` = ?,`project_invoice_total` = ?,`total` = ?,`status` = ?,`is_deposit` = ? WHERE `invoice_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Invoice entity) {
        // Indexes 1 to 16 follow the same order as the insert adapter's binds.
        if (entity.getInvoiceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInvoiceId());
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
        final String _tmp6 = entity.getItems() == null ? null : __itemsConverter.serializeLineItems(entity.getItems());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp6);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNumber());
        }
        final String _tmp8 = entity.getDate() == null ? null : __dateConverter.formatDate(entity.getDate());
        if (_tmp8 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp8);
        }
        final String _tmp9 = entity.getDueDate() == null ? null : __dateConverter.formatDate(entity.getDueDate());
        if (_tmp9 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp9);
        }
        if (entity.getReference() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReference());
        }
        if (entity.getXeroDeepLink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getXeroDeepLink());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCurrency());
        }
        final String _tmp13 = entity.getProjectInvoiceTotal() == null ? null : __amountConverter.formatAmount(entity.getProjectInvoiceTotal());
        if (_tmp13 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp13);
        }
        final String _tmp14 = entity.getTotal() == null ? null : __amountConverter.formatAmount(entity.getTotal());
        if (_tmp14 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp14);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStatus());
        }
        final Integer _tmp16 = entity.isDeposit() == null ? null : (entity.isDeposit() ? 1 : 0);
        if (_tmp16 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp16);
        }
        // Index 17 feeds WHERE; it is the same id as index 1, so the key itself never changes.
        if (entity.getInvoiceId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getInvoiceId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so one compiled statement serves every call.
        return "DELETE FROM Invoice";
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
      // endTransaction commits only after setTransactionSuccessful has run, so a failed delete
      // rolls back. Releasing the statement in finally lets the next call reuse it even after an
      // error.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByProjectIds(final String... projectIds) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Invoice WHERE project_id IN(");
    // With no ids no placeholders are appended, leaving an empty IN().
    final int _inputSize = projectIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binding is 1-based and follows array order; a null id binds NULL, which IN never matches.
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

  @Override
  public void insert(final Invoice... invoices) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one compiled statement once per invoice.
      __insertionAdapterOfInvoice.insert(invoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Invoice... invoices) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInvoice.handleMultiple(invoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Invoice... invoices) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfInvoice.handleMultiple(invoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Invoice>> getById(final String invoiceId) {
    final String _sql = "SELECT * FROM Invoice WHERE invoice_id = ?";
    // Taken from Room's shared pool with one argument slot. It is bound once here, reused by every
    // rerun, and returned to the pool by finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and invoice_id = NULL matches no row, so the list stays empty.
    if (invoiceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, invoiceId);
    }
    // The false flag keeps the query out of its own transaction; the table array names what Room
    // watches.
    return RxRoom.createFlowable(__db, false, new String[]{"Invoice"}, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() {
        // The cursor is read directly, without a copy or a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * works in any column order; a missing column
          // throws before any row is read.
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfXeroDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "xero_deep_link");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfProjectInvoiceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "project_invoice_total");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deposit");
          // Sized to the row count so the list does not grow while it fills.
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and returns
          // an empty list.
          while (_cursor.moveToNext()) {
            // Each cell is null-checked first, so NULL becomes a null field rather than an empty
            // string or zero.
            final String _tmpInvoiceId = _cursor.isNull(_cursorIndexOfInvoiceId) ? null : _cursor.getString(_cursorIndexOfInvoiceId);
            final String _tmpProjectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            // Stored text goes back through the same converters that wrote it.
            final List<InvoiceLineItem> _tmpItems = _cursor.isNull(_cursorIndexOfItems) ? null : __itemsConverter.deserializeLineItems(_cursor.getString(_cursorIndexOfItems));
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            final LocalDate _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDate));
            final LocalDate _tmpDueDate = _cursor.isNull(_cursorIndexOfDueDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDueDate));
            final String _tmpReference = _cursor.isNull(_cursorIndexOfReference) ? null : _cursor.getString(_cursorIndexOfReference);
            final String _tmpXeroDeepLink = _cursor.isNull(_cursorIndexOfXeroDeepLink) ? null : _cursor.getString(_cursorIndexOfXeroDeepLink);
            final String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
            final Amount _tmpProjectInvoiceTotal = _cursor.isNull(_cursorIndexOfProjectInvoiceTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfProjectInvoiceTotal));
            final Amount _tmpTotal = _cursor.isNull(_cursorIndexOfTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfTotal));
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            // Any nonzero integer reads as true, so a stored 1 gives true, 0 gives false and NULL
            // gives null.
            final Boolean _tmpIsDeposit = _cursor.isNull(_cursorIndexOfIsDeposit) ? null : _cursor.getInt(_cursorIndexOfIsDeposit) != 0;
            // The sixteen values are positional and must follow the order of the Invoice
            // constructor's parameters.
            _result.add(new Invoice(_tmpInvoiceId,_tmpProjectId,_tmpContactId,_tmpContactName,_tmpAvatarColour,_tmpItems,_tmpNumber,_tmpDate,_tmpDueDate,_tmpReference,_tmpXeroDeepLink,_tmpCurrency,_tmpProjectInvoiceTotal,_tmpTotal,_tmpStatus,_tmpIsDeposit));
          }
          return _result;
        } finally {
          // Closed in finally so an exception while mapping a row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the Callable is garbage collected, once nothing can rerun the query.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Invoice>> getByProjectId(final String projectId) {
    final String _sql = "SELECT * FROM Invoice WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // Only the Invoice table is watched, so changes to other tables do not rerun this query.
    return RxRoom.createFlowable(__db, false, new String[]{"Invoice"}, new Callable<List<Invoice>>() {
      @Override
      public List<Invoice> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfXeroDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "xero_deep_link");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfProjectInvoiceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "project_invoice_total");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deposit");
          final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpInvoiceId = _cursor.isNull(_cursorIndexOfInvoiceId) ? null : _cursor.getString(_cursorIndexOfInvoiceId);
            final String _tmpProjectId = _cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getString(_cursorIndexOfProjectId);
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpContactName = _cursor.isNull(_cursorIndexOfContactName) ? null : _cursor.getString(_cursorIndexOfContactName);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            final List<InvoiceLineItem> _tmpItems = _cursor.isNull(_cursorIndexOfItems) ? null : __itemsConverter.deserializeLineItems(_cursor.getString(_cursorIndexOfItems));
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            final LocalDate _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDate));
            final LocalDate _tmpDueDate = _cursor.isNull(_cursorIndexOfDueDate) ? null : __dateConverter.parseDate(_cursor.getString(_cursorIndexOfDueDate));
            final String _tmpReference = _cursor.isNull(_cursorIndexOfReference) ? null : _cursor.getString(_cursorIndexOfReference);
            final String _tmpXeroDeepLink = _cursor.isNull(_cursorIndexOfXeroDeepLink) ? null : _cursor.getString(_cursorIndexOfXeroDeepLink);
            final String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
            final Amount _tmpProjectInvoiceTotal = _cursor.isNull(_cursorIndexOfProjectInvoiceTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfProjectInvoiceTotal));
            final Amount _tmpTotal = _cursor.isNull(_cursorIndexOfTotal) ? null : __amountConverter.parseAmount(_cursor.getString(_cursorIndexOfTotal));
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            final Boolean _tmpIsDeposit = _cursor.isNull(_cursorIndexOfIsDeposit) ? null : _cursor.getInt(_cursorIndexOfIsDeposit) != 0;
            _result.add(new Invoice(_tmpInvoiceId,_tmpProjectId,_tmpContactId,_tmpContactName,_tmpAvatarColour,_tmpItems,_tmpNumber,_tmpDate,_tmpDueDate,_tmpReference,_tmpXeroDeepLink,_tmpCurrency,_tmpProjectInvoiceTotal,_tmpTotal,_tmpStatus,_tmpIsDeposit));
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
