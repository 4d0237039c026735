/*
 * Stores and loads Expense objects in the Expense table of a Room database, turning each Expense
 * into one row and back, with its Amount values kept as text through AmountConverter. Writes use
 * insert and update adapters and shared statements that are built once in the constructor and
 * reused. Each write method opens its own transaction, runs one kind of statement, marks success
 * and then ends the transaction, so an exception rolls the work back. Reads bind their arguments
 * into a pooled RoomSQLiteQuery, then a Callable runs it and builds one Expense per cursor row.
 * getByProjectId and getById return Flowables that re-run that Callable whenever the Expense table
 * changes, while observeByProjectAndDravoTix returns a Single. A null string argument is bound as
 * SQL NULL, and NULL never compares equal, so a null key matches no row.
 */
package dao;

import app.dao.ExpenseDao;
import android.database.Cursor;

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

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.expense.Expense;
import app.data.converters.AmountConverter;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is final and set in the constructor, so one instance can serve many calls. Reads and
 * writes meet only through __db and the converter field.
 */
public final class ExpenseDaoImpl extends ExpenseDao {
  /**
   * The database that every statement here is compiled against and every transaction is opened on.
   * It is also handed to each adapter and shared statement so they compile against the same
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Expense rows with INSERT OR REPLACE. An insert that conflicts with an existing
   * row on a unique constraint deletes that row and writes the new one instead of failing.
   */
  private final EntityInsertionAdapter<Expense> __insertionAdapterOfExpense;

  /**
   * Removes rows one entity at a time, keyed on the entity's expense id alone.
   */
  private final EntityDeletionOrUpdateAdapter<Expense> __deletionAdapterOfExpense;

  /**
   * Rewrites every column of the row found by the entity's current expense id. Its bind fills 30
   * parameters: 29 column values and then the key.
   */
  private final EntityDeletionOrUpdateAdapter<Expense> __updateAdapterOfExpense;

  /**
   * Amount values go through here: formatAmount when binding cost_price, unit_price, total_amount
   * and source_line_item_total, and parseAmount when reading them. The insert binder, the update
   * binder and all three queries share this one instance.
   */
  private final AmountConverter converter = new AmountConverter();

  /**
   * Reusable compiled statement for deleteById. acquire hands out the cached statement when no
   * other caller holds it, and the holder must call release so the next caller can reuse it rather
   * than compile a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable compiled statement for deleteAll. It has no parameters, so nothing is bound before it
   * runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled statement for updateDetails. Its four parameters are rebound on every call
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

  /**
   * Builds each adapter and shared statement as an anonymous subclass that supplies its SQL
   * through createQuery. No statement is run here; each one is compiled against __db when it is
   * first used.
   */
  public ExpenseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpense = new EntityInsertionAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the parameter indexes used by bind. Index 1 is
        // is_chargeable, 2 is expense_id, and so on up to 29 for isQuareTix. Adding or moving a
        // column means renumbering every bind call below, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Expense` (`is_chargeable`,`expense_id`,`estimated_expense_id`,`project_id`,`invoice_id`,`project_name`,`name`,`quantity`,`cost_incurred_date`,`status`,`product_id`,`product_code`,`product_status`,`linked_transaction_id`,`contact_name`,`contact_avatar_colour`,`cost_price`,`unit_price`,`total_amount`,`source_invoice_id`,`source_line_item_id`,`source_line_item_total`,`source_invoice_status`,`source_invoice_type`,`price_type`,`markup_percentage`,`isInvoiced`,`isMarkedAsInvoiced`,`isQuareTix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 29 placeholders from one Expense. Nullable reference fields become NULL when
      // absent, quantity is bound directly, and each Amount field is first turned into a string by
      // converter.formatAmount. The insert adapter calls this once for each entity it writes.
      @Override
      public void bind(SupportSQLiteStatement stmt, Expense entity) {
        // isChargeable is a nullable Boolean and so has three stored states: null becomes NULL,
        // true becomes 1 and false becomes 0. The readers below turn these back into null, true
        // and false.
        final Integer _tmp;
        if (entity.isChargeable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isChargeable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (entity.getExpenseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getExpenseId());
        }
        if (entity.getDravoTixId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDravoTixId());
        }
        if (entity.getProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getProjectId());
        }
        if (entity.getInvoiceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getInvoiceId());
        }
        if (entity.getProjectName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getProjectName());
        }
        if (entity.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getName());
        }
        // quantity has no null branch and is bound straight with bindDouble, so the column always
        // receives a number from this binder.
        stmt.bindDouble(8, entity.getQuantity());
        if (entity.getCostIncurredDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCostIncurredDate());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStatus());
        }
        if (entity.getProductId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getProductId());
        }
        if (entity.getProductCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getProductCode());
        }
        if (entity.getProductStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getProductStatus());
        }
        if (entity.getLinkedTransactionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getLinkedTransactionId());
        }
        if (entity.getContactName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getContactName());
        }
        if (entity.getContactAvatarColour() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getContactAvatarColour());
        }
        // The stored text is whatever formatAmount returns for the Amount. A null result is stored
        // as NULL, and on a later read parseAmount receives that null back.
        final String _tmp_1 = converter.formatAmount(entity.getCostPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        final String _tmp_2 = converter.formatAmount(entity.getUnitPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        final String _tmp_3 = converter.formatAmount(entity.getTotalAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        if (entity.getSourceInvoiceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getSourceInvoiceId());
        }
        if (entity.getSourceLineItemId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getSourceLineItemId());
        }
        final String _tmp_4 = converter.formatAmount(entity.getSourceLineItemTotal());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        if (entity.getSourceInvoiceStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSourceInvoiceStatus());
        }
        if (entity.getSourceInvoiceType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getSourceInvoiceType());
        }
        if (entity.getPriceType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getPriceType());
        }
        // A missing markup is stored as NULL rather than 0, so on read an absent markup stays
        // distinct from a zero markup.
        if (entity.getMarkupPercentage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, entity.getMarkupPercentage());
        }
        // The last three flags are primitive booleans stored as 1 or 0, never NULL. Their column
        // names differ from the accessor names: isInvoiced holds isLinkedToInvoice,
        // isMarkedAsInvoiced holds isAwaitingInvoice, and isQuareTix holds
        // hasLinkedTransaction.
        final int _tmp_5 = entity.isLinkedToInvoice() ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
        final int _tmp_6 = entity.isAwaitingInvoice() ? 1 : 0;
        stmt.bindLong(28, _tmp_6);
        final int _tmp_7 = entity.getHasLinkedTransaction() ? 1 : 0;
        stmt.bindLong(29, _tmp_7);
      }
    };
    // Deletion adapter: its SQL has one placeholder, and its bind reads nothing from the entity
    // except the expense id.
    this.__deletionAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // Only expense_id decides which row is removed. Other fields of the passed entity may
        // differ from the stored row without any effect.
        return "DELETE FROM `Expense` WHERE `expense_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expense entity) {
        // A null expense id binds NULL, and expense_id = NULL is never true in SQL, so nothing is
        // deleted for such an entity.
        if (entity.getExpenseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getExpenseId());
        }
      }
    };
    // Update adapter: it writes every column of the entity, not only the ones that changed, so
    // stale fields in the passed object overwrite newer stored values.
    this.__updateAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values collide with a different row on a unique
        // constraint, that other row is deleted so the update can complete. The 30th placeholder
        // feeds the WHERE clause.
        return "UPDATE OR REPLACE `Expense` SET `is_chargeable` = ?,`expense_id` = ?,`estimated_expense_id` = ?,`project_id` = ?,`invoice_id` = ?,`project_name` = ?,`name` = ?,`quantity` = ?,`cost_incurred_date` = ?,`status` = ?,`product_id` = ?,`product_code` = ?,`product_status` = ?,`linked_transaction_id` = ?,`contact_name` = ?,`contact_avatar_colour` = ?,`cost_price` = ?,`unit_price` = ?,`total_amount` = ?,`source_invoice_id` = ?,`source_line_item_id` = ?,`source_line_item_total` = ?,`source_invoice_status` = ?,`source_invoice_type` = ?,`price_type` = ?,`markup_percentage` = ?,`isInvoiced` = ?,`isMarkedAsInvoiced` = ?,`isQuareTix` = ? WHERE `expense_id` = ?";
      }

      // Binds the same 29 column values as the insert binder and in the same order, then the
      // entity's expense id again at index 30. Because one id fills both expense_id = ? and WHERE
      // expense_id = ?, this changes a row's other columns but never moves it to a new id.
      @Override
      public void bind(SupportSQLiteStatement stmt, Expense entity) {
        // Same three-state Boolean handling as the insert binder: null gives NULL, true gives 1
        // and false gives 0.
        final Integer _tmp;
        if (entity.isChargeable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isChargeable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (entity.getExpenseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getExpenseId());
        }
        if (entity.getDravoTixId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDravoTixId());
        }
        if (entity.getProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getProjectId());
        }
        if (entity.getInvoiceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getInvoiceId());
        }
        if (entity.getProjectName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getProjectName());
        }
        if (entity.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getName());
        }
        stmt.bindDouble(8, entity.getQuantity());
        if (entity.getCostIncurredDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCostIncurredDate());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStatus());
        }
        if (entity.getProductId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getProductId());
        }
        if (entity.getProductCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getProductCode());
        }
        if (entity.getProductStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getProductStatus());
        }
        if (entity.getLinkedTransactionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getLinkedTransactionId());
        }
        if (entity.getContactName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getContactName());
        }
        if (entity.getContactAvatarColour() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getContactAvatarColour());
        }
        // The four Amount columns use the same converter and formatting as on insert, so a row
        // written by either adapter reads back through parseAmount in the same way.
        final String _tmp_1 = converter.formatAmount(entity.getCostPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        final String _tmp_2 = converter.formatAmount(entity.getUnitPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        final String _tmp_3 = converter.formatAmount(entity.getTotalAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        if (entity.getSourceInvoiceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getSourceInvoiceId());
        }
        if (entity.getSourceLineItemId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getSourceLineItemId());
        }
        final String _tmp_4 = converter.formatAmount(entity.getSourceLineItemTotal());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        if (entity.getSourceInvoiceStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSourceInvoiceStatus());
        }
        if (entity.getSourceInvoiceType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getSourceInvoiceType());
        }
        if (entity.getPriceType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getPriceType());
        }
        if (entity.getMarkupPercentage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, entity.getMarkupPercentage());
        }
        final int _tmp_5 = entity.isLinkedToInvoice() ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
        final int _tmp_6 = entity.isAwaitingInvoice() ? 1 : 0;
        stmt.bindLong(28, _tmp_6);
        final int _tmp_7 = entity.getHasLinkedTransaction() ? 1 : 0;
        stmt.bindLong(29, _tmp_7);
        // Index 30 is the lookup key. A null expense id makes the WHERE clause match nothing, so
        // the update then changes no row and raises no error.
        if (entity.getExpenseId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getExpenseId());
        }
      }
    };
    // The SQL text is fixed with one placeholder, so a single compiled statement can be shared
    // across every deleteById call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Expense WHERE expense_id = ?";
        return _query;
      }
    };
    // Fixed SQL with no WHERE clause: running it removes every row of the Expense table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Expense";
        return _query;
      }
    };
    // One statement updates many rows, namely all expenses that carry the given project_id.
    this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is project_name, contact_name, contact_avatar_colour, and then
        // project_id in the WHERE clause. updateDetails binds its arguments to match this order,
        // not the order of its own parameters.
        final String _query = "UPDATE Expense SET project_name = ?, contact_name = ?, contact_avatar_colour = ? WHERE project_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the type converters this class expects to get from the database's registered set. The
   * list is empty; the only converter used here is the AmountConverter created directly in the
   * converter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces each given expense inside one transaction. If any bind or write throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row of this call. An
   * empty array commits a transaction that writes nothing.
   */
  @Override
  public void insert(final Expense... expenses) {
    // Throws if the current thread is already inside a suspending Room transaction. Every blocking
    // method in this class starts with this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs one INSERT OR REPLACE per element in array order. If two
      // elements conflict on a unique constraint, the later one is the row that remains.
      __insertionAdapterOfExpense.insert(expenses);
      // Marks the work for commit. It must come after the last write and before endTransaction, or
      // endTransaction discards everything done since beginTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is always closed, committing only when
      // setTransactionSuccessful was reached and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Updates all given expenses in one transaction, so either all are changed or, on an exception,
   * none.
   */
  @Override
  public void update(final Expense... expenses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once for each entity. Its count of changed rows is ignored,
      // so an expense whose id matches no stored row is skipped without any error.
      __updateAdapterOfExpense.handleMultiple(expenses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one expense, found by its id, inside its own transaction. If the id matches no row,
   * nothing changes and the caller is not told.
   */
  @Override
  public void update(final Expense expense) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this one entity. The number of rows it changed is discarded
      // here.
      __updateAdapterOfExpense.handle(expense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with this expense id. The shared statement is acquired and bound before the
   * transaction starts and is released only after the transaction ends, in finally, so it returns
   * for reuse even when the delete throws.
   */
  @Override
  public void deleteById(final String expenseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, which expense_id = ? never matches, so the call then deletes nothing.
    if (expenseId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, expenseId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally. Skipping it would leave the shared
      // statement marked as in use, and later calls would each compile a fresh one.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Empties the Expense table with one statement in one transaction. Open Flowables from the query
   * methods then emit empty lists.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments need binding, so the acquired statement runs exactly as compiled.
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

  /**
   * Deletes every expense whose project id appears in the given array. Because the SQL text
   * depends on how many ids there are, it is built and compiled anew on each call rather than
   * taken from a shared statement.
   */
  @Override
  public void deleteByProjectIds(final String... projectIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Expense WHERE project_id IN(");
    // A null array throws NullPointerException here, before any statement is compiled or any
    // transaction begins.
    final int _inputSize = projectIds.length;
    // Appends one comma-separated placeholder per id. Three ids give IN(?,?,?), and an empty array
    // gives IN() with no placeholders at all.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled after the full SQL is built, so the number of placeholders always
    // equals the number of ids bound below.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter indexes start at 1. _argIndex advances after every item, null or not, so
    // each id stays lined up with its own placeholder.
    int _argIndex = 1;
    for (String _item : projectIds) {
      // A null entry binds NULL, which never matches inside IN, so that entry removes nothing
      // while the other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens, so a failure while binding leaves the database
    // untouched and no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites project_name, contact_name and contact_avatar_colour on every expense of one project
   * and leaves other projects untouched. Binding follows the SQL rather than the parameter list:
   * projectName goes to 1, contactName to 2, contactAvatarColour to 3, and projectId last to 4.
   */
  @Override
  public void updateDetails(final String projectId, final String projectName,
      final String contactName, final String contactAvatarColour) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
    // Passing null for any of the three details sets that column to NULL on every matched row
    // rather than leaving it unchanged.
    if (projectName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, projectName);
    }
    if (contactName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, contactName);
    }
    if (contactAvatarColour == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, contactAvatarColour);
    }
    // A null projectId matches no row, so the whole call then changes nothing even if the other
    // three values are set.
    if (projectId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, projectId);
    }
    // The statement was acquired and bound before the transaction; as with deleteById, it is
    // released in finally after endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDetails.release(_stmt);
    }
  }

  /**
   * Streams all expenses of one project. The query is bound once here, and each time the Expense
   * table is reported changed, RxRoom re-runs the Callable on that same bound query. Every
   * emission is therefore a fresh, complete list, empty when the project has no expenses.
   */
  @Override
  public Flowable<List<Expense>> getByProjectId(final String projectId) {
    final String _sql = "SELECT * FROM Expense WHERE project_id = ?";
    // Takes a pooled query with room for one argument. It must stay bound for the life of the
    // Flowable, because each re-run reuses it; the finalize below gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // The false argument means each run is not wrapped in a transaction. The one-element table
    // array is what invalidation tracking watches, so any committed write that changes the Expense
    // table makes the Callable run again.
    return RxRoom.createFlowable(__db, false, new String[] {"Expense"}, new Callable<List<Expense>>() {
      @Override
      public List<Expense> call() {
        // Runs the bound query. The false argument asks for the live cursor rather than an
        // in-memory copy, and the null gives it no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row. A missing
          // column makes getColumnIndexOrThrow throw, so renaming a column without updating these
          // strings breaks every read.
          final int _cursorIndexOfIsChargeable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chargeable");
          final int _cursorIndexOfExpenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_id");
          final int _cursorIndexOfDravoTixId = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_expense_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfCostIncurredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_incurred_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
          final int _cursorIndexOfLinkedTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_transaction_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfSourceInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_id");
          final int _cursorIndexOfSourceLineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_id");
          final int _cursorIndexOfSourceLineItemTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_total");
          final int _cursorIndexOfSourceInvoiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_status");
          final int _cursorIndexOfSourceInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_type");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
          final int _cursorIndexOfMarkupPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "markup_percentage");
          final int _cursorIndexOfIsInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvoiced");
          final int _cursorIndexOfIsAwaitingInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkedAsInvoiced");
          final int _cursorIndexOfHasLinkedTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuareTix");
          // Presized to the cursor's row count, so adding the rows never needs to grow the list.
          final List<Expense> _result = new ArrayList<Expense>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last. A result with no rows leaves the list empty.
          while (_cursor.moveToNext()) {
            final Boolean _tmpIsChargeable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChargeable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChargeable);
            }
            // Any non-zero integer reads as true, so a stored 2 would come back as true. NULL
            // stays null instead of turning into false.
            _tmpIsChargeable = _tmp == null ? null : _tmp != 0;
            final String _tmpExpenseId;
            if (_cursor.isNull(_cursorIndexOfExpenseId)) {
              _tmpExpenseId = null;
            } else {
              _tmpExpenseId = _cursor.getString(_cursorIndexOfExpenseId);
            }
            final String _tmpDravoTixId;
            if (_cursor.isNull(_cursorIndexOfDravoTixId)) {
              _tmpDravoTixId = null;
            } else {
              _tmpDravoTixId = _cursor.getString(_cursorIndexOfDravoTixId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final double _tmpQuantity;
            // quantity is read without a null check, which matches the binders that never store
            // NULL in that column.
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final String _tmpCostIncurredDate;
            if (_cursor.isNull(_cursorIndexOfCostIncurredDate)) {
              _tmpCostIncurredDate = null;
            } else {
              _tmpCostIncurredDate = _cursor.getString(_cursorIndexOfCostIncurredDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpProductStatus;
            if (_cursor.isNull(_cursorIndexOfProductStatus)) {
              _tmpProductStatus = null;
            } else {
              _tmpProductStatus = _cursor.getString(_cursorIndexOfProductStatus);
            }
            final String _tmpLinkedTransactionId;
            if (_cursor.isNull(_cursorIndexOfLinkedTransactionId)) {
              _tmpLinkedTransactionId = null;
            } else {
              _tmpLinkedTransactionId = _cursor.getString(_cursorIndexOfLinkedTransactionId);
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
            final Amount _tmpCostPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCostPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCostPrice);
            }
            // parseAmount receives the raw column text, or null for a NULL column, and its result
            // is the Amount placed in the entity. What it returns for null is decided by the
            // converter.
            _tmpCostPrice = converter.parseAmount(_tmp_1);
            final Amount _tmpUnitPrice;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = converter.parseAmount(_tmp_2);
            final Amount _tmpTotalAmount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = converter.parseAmount(_tmp_3);
            final String _tmpSourceInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceId)) {
              _tmpSourceInvoiceId = null;
            } else {
              _tmpSourceInvoiceId = _cursor.getString(_cursorIndexOfSourceInvoiceId);
            }
            final String _tmpSourceLineItemId;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemId)) {
              _tmpSourceLineItemId = null;
            } else {
              _tmpSourceLineItemId = _cursor.getString(_cursorIndexOfSourceLineItemId);
            }
            final Amount _tmpSourceLineItemTotal;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemTotal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSourceLineItemTotal);
            }
            _tmpSourceLineItemTotal = converter.parseAmount(_tmp_4);
            final String _tmpSourceInvoiceStatus;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceStatus)) {
              _tmpSourceInvoiceStatus = null;
            } else {
              _tmpSourceInvoiceStatus = _cursor.getString(_cursorIndexOfSourceInvoiceStatus);
            }
            final String _tmpSourceInvoiceType;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceType)) {
              _tmpSourceInvoiceType = null;
            } else {
              _tmpSourceInvoiceType = _cursor.getString(_cursorIndexOfSourceInvoiceType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final Double _tmpMarkupPercentage;
            // markup_percentage keeps its NULL as a null Double, the read-side match of the
            // binder's null branch at index 26.
            if (_cursor.isNull(_cursorIndexOfMarkupPercentage)) {
              _tmpMarkupPercentage = null;
            } else {
              _tmpMarkupPercentage = _cursor.getDouble(_cursorIndexOfMarkupPercentage);
            }
            // The constructor takes 26 values, is_chargeable through markup_percentage, in column
            // order. The three flags are not constructor arguments and are applied through setters
            // straight after.
            final Expense _item = new Expense(_tmpIsChargeable,_tmpExpenseId,_tmpDravoTixId,_tmpProjectId,_tmpInvoiceId,_tmpProjectName,_tmpItemName,_tmpQuantity,_tmpCostIncurredDate,_tmpStatus,_tmpProductId,_tmpProductCode,_tmpProductStatus,_tmpLinkedTransactionId,_tmpContactName,_tmpContactAvatarColour,_tmpCostPrice,_tmpUnitPrice,_tmpTotalAmount,_tmpSourceInvoiceId,_tmpSourceLineItemId,_tmpSourceLineItemTotal,_tmpSourceInvoiceStatus,_tmpSourceInvoiceType,_tmpPriceType,_tmpMarkupPercentage);
            final boolean _tmpIsInvoiced;
            final int _tmp_5;
            // Each flag column is read with no null check, and any non-zero value means true.
            // These are the same renamed columns the binders write, so a flag saved as 1 reads
            // back true.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvoiced);
            _tmpIsInvoiced = _tmp_5 != 0;
            _item.setLinkedToInvoice(_tmpIsInvoiced);
            final boolean _tmpIsAwaitingInvoice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAwaitingInvoice);
            _tmpIsAwaitingInvoice = _tmp_6 != 0;
            _item.setAwaitingInvoice(_tmpIsAwaitingInvoice);
            final boolean _tmpHasLinkedTransaction;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasLinkedTransaction);
            _tmpHasLinkedTransaction = _tmp_7 != 0;
            _item.setHasLinkedTransaction(_tmpHasLinkedTransaction);
            _result.add(_item);
          }
          // The list holds one Expense per row in cursor order. The query has no ORDER BY, so
          // callers should not rely on any particular sequence.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or an Amount conversion
          // throws partway through the rows.
          _cursor.close();
        }
      }

      // Returns the pooled query when the garbage collector finalizes this Callable, which can
      // only happen after the Flowable stops referencing it. Releasing it any earlier would break
      // later re-runs, which use this same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the expense with this id as a list of zero or one element, because of LIMIT 1. An
   * empty list means no such row exists, and the stream emits again whenever the Expense table
   * changes, including when the row later appears or is deleted.
   */
  @Override
  public Flowable<List<Expense>> getById(final String expenseId) {
    // LIMIT 1 caps the result even if several rows share the id; which row is returned in that
    // case is not fixed, because there is no ORDER BY.
    final String _sql = "SELECT * FROM Expense WHERE expense_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (expenseId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, expenseId);
    }
    // Watches the same single table as getByProjectId, so a write to any expense, not only this
    // one, triggers a re-run and a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"Expense"}, new Callable<List<Expense>>() {
      @Override
      public List<Expense> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsChargeable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chargeable");
          final int _cursorIndexOfExpenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_id");
          final int _cursorIndexOfDravoTixId = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_expense_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfCostIncurredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_incurred_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
          final int _cursorIndexOfLinkedTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_transaction_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfSourceInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_id");
          final int _cursorIndexOfSourceLineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_id");
          final int _cursorIndexOfSourceLineItemTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_total");
          final int _cursorIndexOfSourceInvoiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_status");
          final int _cursorIndexOfSourceInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_type");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
          final int _cursorIndexOfMarkupPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "markup_percentage");
          final int _cursorIndexOfIsInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvoiced");
          final int _cursorIndexOfIsAwaitingInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkedAsInvoiced");
          final int _cursorIndexOfHasLinkedTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuareTix");
          // With LIMIT 1 the row count is zero or one, so this list never needs more than one
          // slot.
          final List<Expense> _result = new ArrayList<Expense>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Boolean _tmpIsChargeable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChargeable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChargeable);
            }
            _tmpIsChargeable = _tmp == null ? null : _tmp != 0;
            final String _tmpExpenseId;
            if (_cursor.isNull(_cursorIndexOfExpenseId)) {
              _tmpExpenseId = null;
            } else {
              _tmpExpenseId = _cursor.getString(_cursorIndexOfExpenseId);
            }
            final String _tmpDravoTixId;
            if (_cursor.isNull(_cursorIndexOfDravoTixId)) {
              _tmpDravoTixId = null;
            } else {
              _tmpDravoTixId = _cursor.getString(_cursorIndexOfDravoTixId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final String _tmpCostIncurredDate;
            if (_cursor.isNull(_cursorIndexOfCostIncurredDate)) {
              _tmpCostIncurredDate = null;
            } else {
              _tmpCostIncurredDate = _cursor.getString(_cursorIndexOfCostIncurredDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpProductStatus;
            if (_cursor.isNull(_cursorIndexOfProductStatus)) {
              _tmpProductStatus = null;
            } else {
              _tmpProductStatus = _cursor.getString(_cursorIndexOfProductStatus);
            }
            final String _tmpLinkedTransactionId;
            if (_cursor.isNull(_cursorIndexOfLinkedTransactionId)) {
              _tmpLinkedTransactionId = null;
            } else {
              _tmpLinkedTransactionId = _cursor.getString(_cursorIndexOfLinkedTransactionId);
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
            final Amount _tmpCostPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCostPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCostPrice);
            }
            _tmpCostPrice = converter.parseAmount(_tmp_1);
            final Amount _tmpUnitPrice;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = converter.parseAmount(_tmp_2);
            final Amount _tmpTotalAmount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = converter.parseAmount(_tmp_3);
            final String _tmpSourceInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceId)) {
              _tmpSourceInvoiceId = null;
            } else {
              _tmpSourceInvoiceId = _cursor.getString(_cursorIndexOfSourceInvoiceId);
            }
            final String _tmpSourceLineItemId;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemId)) {
              _tmpSourceLineItemId = null;
            } else {
              _tmpSourceLineItemId = _cursor.getString(_cursorIndexOfSourceLineItemId);
            }
            final Amount _tmpSourceLineItemTotal;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemTotal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSourceLineItemTotal);
            }
            _tmpSourceLineItemTotal = converter.parseAmount(_tmp_4);
            final String _tmpSourceInvoiceStatus;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceStatus)) {
              _tmpSourceInvoiceStatus = null;
            } else {
              _tmpSourceInvoiceStatus = _cursor.getString(_cursorIndexOfSourceInvoiceStatus);
            }
            final String _tmpSourceInvoiceType;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceType)) {
              _tmpSourceInvoiceType = null;
            } else {
              _tmpSourceInvoiceType = _cursor.getString(_cursorIndexOfSourceInvoiceType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final Double _tmpMarkupPercentage;
            if (_cursor.isNull(_cursorIndexOfMarkupPercentage)) {
              _tmpMarkupPercentage = null;
            } else {
              _tmpMarkupPercentage = _cursor.getDouble(_cursorIndexOfMarkupPercentage);
            }
            // Built the same way as in getByProjectId, with the three flags set afterwards through
            // their setters.
            final Expense _item = new Expense(_tmpIsChargeable,_tmpExpenseId,_tmpDravoTixId,_tmpProjectId,_tmpInvoiceId,_tmpProjectName,_tmpItemName,_tmpQuantity,_tmpCostIncurredDate,_tmpStatus,_tmpProductId,_tmpProductCode,_tmpProductStatus,_tmpLinkedTransactionId,_tmpContactName,_tmpContactAvatarColour,_tmpCostPrice,_tmpUnitPrice,_tmpTotalAmount,_tmpSourceInvoiceId,_tmpSourceLineItemId,_tmpSourceLineItemTotal,_tmpSourceInvoiceStatus,_tmpSourceInvoiceType,_tmpPriceType,_tmpMarkupPercentage);
            final boolean _tmpIsInvoiced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvoiced);
            _tmpIsInvoiced = _tmp_5 != 0;
            _item.setLinkedToInvoice(_tmpIsInvoiced);
            final boolean _tmpIsAwaitingInvoice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAwaitingInvoice);
            _tmpIsAwaitingInvoice = _tmp_6 != 0;
            _item.setAwaitingInvoice(_tmpIsAwaitingInvoice);
            final boolean _tmpHasLinkedTransaction;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasLinkedTransaction);
            _tmpHasLinkedTransaction = _tmp_7 != 0;
            _item.setHasLinkedTransaction(_tmpHasLinkedTransaction);
            _result.add(_item);
          }
          // Returns an empty list rather than null when the id is absent, so subscribers always
          // receive a list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-finalize rule as getByProjectId: the bound query must outlive every re-run
      // of this Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single, so it runs the query when subscribed and emits that one list, and later
   * changes to the Expense table produce no new values. A row matches only when both its
   * project_id and its estimated_expense_id equal the given values.
   */
  @Override
  public Single<List<Expense>> observeByProjectAndDravoTix(final String projectId,
      final String dravoTixId) {
    // Both conditions must hold. A null for either argument binds NULL, which matches nothing, so
    // the result is then an empty list.
    final String _sql = "SELECT * FROM Expense WHERE project_id = ? AND estimated_expense_id = ?";
    // Two argument slots, filled in placeholder order: projectId goes to 1 and dravoTixId to 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    if (dravoTixId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dravoTixId);
    }
    // createSingle receives no table names, so nothing here is registered with invalidation
    // tracking.
    return RxRoom.createSingle(new Callable<List<Expense>>() {
      @Override
      public List<Expense> call() {
        // Runs outside any transaction and without copying the cursor, the same way the Flowable
        // queries do.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsChargeable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chargeable");
          final int _cursorIndexOfExpenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "expense_id");
          final int _cursorIndexOfDravoTixId = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_expense_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfCostIncurredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_incurred_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
          final int _cursorIndexOfLinkedTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_transaction_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfContactAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_avatar_colour");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfSourceInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_id");
          final int _cursorIndexOfSourceLineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_id");
          final int _cursorIndexOfSourceLineItemTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "source_line_item_total");
          final int _cursorIndexOfSourceInvoiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_status");
          final int _cursorIndexOfSourceInvoiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_invoice_type");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
          final int _cursorIndexOfMarkupPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "markup_percentage");
          final int _cursorIndexOfIsInvoiced = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvoiced");
          final int _cursorIndexOfIsAwaitingInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarkedAsInvoiced");
          final int _cursorIndexOfHasLinkedTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isQuareTix");
          // An empty match gives an empty list here, and the Single emits that list rather than an
          // error.
          final List<Expense> _result = new ArrayList<Expense>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Boolean _tmpIsChargeable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChargeable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChargeable);
            }
            _tmpIsChargeable = _tmp == null ? null : _tmp != 0;
            final String _tmpExpenseId;
            if (_cursor.isNull(_cursorIndexOfExpenseId)) {
              _tmpExpenseId = null;
            } else {
              _tmpExpenseId = _cursor.getString(_cursorIndexOfExpenseId);
            }
            final String _tmpDravoTixId;
            if (_cursor.isNull(_cursorIndexOfDravoTixId)) {
              _tmpDravoTixId = null;
            } else {
              _tmpDravoTixId = _cursor.getString(_cursorIndexOfDravoTixId);
            }
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final String _tmpCostIncurredDate;
            if (_cursor.isNull(_cursorIndexOfCostIncurredDate)) {
              _tmpCostIncurredDate = null;
            } else {
              _tmpCostIncurredDate = _cursor.getString(_cursorIndexOfCostIncurredDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpProductStatus;
            if (_cursor.isNull(_cursorIndexOfProductStatus)) {
              _tmpProductStatus = null;
            } else {
              _tmpProductStatus = _cursor.getString(_cursorIndexOfProductStatus);
            }
            final String _tmpLinkedTransactionId;
            if (_cursor.isNull(_cursorIndexOfLinkedTransactionId)) {
              _tmpLinkedTransactionId = null;
            } else {
              _tmpLinkedTransactionId = _cursor.getString(_cursorIndexOfLinkedTransactionId);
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
            final Amount _tmpCostPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCostPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCostPrice);
            }
            _tmpCostPrice = converter.parseAmount(_tmp_1);
            final Amount _tmpUnitPrice;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = converter.parseAmount(_tmp_2);
            final Amount _tmpTotalAmount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = converter.parseAmount(_tmp_3);
            final String _tmpSourceInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceId)) {
              _tmpSourceInvoiceId = null;
            } else {
              _tmpSourceInvoiceId = _cursor.getString(_cursorIndexOfSourceInvoiceId);
            }
            final String _tmpSourceLineItemId;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemId)) {
              _tmpSourceLineItemId = null;
            } else {
              _tmpSourceLineItemId = _cursor.getString(_cursorIndexOfSourceLineItemId);
            }
            final Amount _tmpSourceLineItemTotal;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSourceLineItemTotal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSourceLineItemTotal);
            }
            _tmpSourceLineItemTotal = converter.parseAmount(_tmp_4);
            final String _tmpSourceInvoiceStatus;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceStatus)) {
              _tmpSourceInvoiceStatus = null;
            } else {
              _tmpSourceInvoiceStatus = _cursor.getString(_cursorIndexOfSourceInvoiceStatus);
            }
            final String _tmpSourceInvoiceType;
            if (_cursor.isNull(_cursorIndexOfSourceInvoiceType)) {
              _tmpSourceInvoiceType = null;
            } else {
              _tmpSourceInvoiceType = _cursor.getString(_cursorIndexOfSourceInvoiceType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final Double _tmpMarkupPercentage;
            if (_cursor.isNull(_cursorIndexOfMarkupPercentage)) {
              _tmpMarkupPercentage = null;
            } else {
              _tmpMarkupPercentage = _cursor.getDouble(_cursorIndexOfMarkupPercentage);
            }
            // Same construction as in the other two queries; the flags are applied after the
            // constructor.
            final Expense _item = new Expense(_tmpIsChargeable,_tmpExpenseId,_tmpDravoTixId,_tmpProjectId,_tmpInvoiceId,_tmpProjectName,_tmpItemName,_tmpQuantity,_tmpCostIncurredDate,_tmpStatus,_tmpProductId,_tmpProductCode,_tmpProductStatus,_tmpLinkedTransactionId,_tmpContactName,_tmpContactAvatarColour,_tmpCostPrice,_tmpUnitPrice,_tmpTotalAmount,_tmpSourceInvoiceId,_tmpSourceLineItemId,_tmpSourceLineItemTotal,_tmpSourceInvoiceStatus,_tmpSourceInvoiceType,_tmpPriceType,_tmpMarkupPercentage);
            final boolean _tmpIsInvoiced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvoiced);
            _tmpIsInvoiced = _tmp_5 != 0;
            _item.setLinkedToInvoice(_tmpIsInvoiced);
            final boolean _tmpIsAwaitingInvoice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAwaitingInvoice);
            _tmpIsAwaitingInvoice = _tmp_6 != 0;
            _item.setAwaitingInvoice(_tmpIsAwaitingInvoice);
            final boolean _tmpHasLinkedTransaction;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasLinkedTransaction);
            _tmpHasLinkedTransaction = _tmp_7 != 0;
            _item.setHasLinkedTransaction(_tmpHasLinkedTransaction);
            _result.add(_item);
          }
          // The full list is built before returning, so the Single emits all matching rows at
          // once.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back only when this Callable is finalized, so every subscription to
      // the same Single reuses the bound query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
