/*
 * Stores and reads DravoTix rows in a Room table of the same name. Each entity is mapped to
 * thirteen columns: plain strings, a double quantity, a nullable double markup, and three Amount
 * values kept as text through one shared AmountConverter. Write methods run on the caller's
 * thread, each inside its own transaction, and either commit all of their work or roll it back.
 * The two lookups return Flowables that run their query again and emit a fresh list whenever the
 * DravoTix table is invalidated. Reusable statements are prepared once in the constructor, and
 * each call acquires and releases them.
 */
package dao;

import app.dao.DravoTixDao;
import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix;

import app.data.converters.AmountConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;

/**
 * Implements the abstract DravoTixDao against a single RoomDatabase. Every method below goes
 * through that database, and every write method calls the main-thread check before it opens its
 * transaction.
 */
public final class DravoTixDaoImpl extends DravoTixDao {
  /**
   * The database behind every statement, transaction and observable query in this class.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Turns a DravoTix into one bound INSERT OR REPLACE row, used by insert().
   */
  private final androidx.room.EntityInsertionAdapter<DravoTix> insertAdapter;

  /**
   * Deletes by estimated_expense_id, binding only the entity's id; used by delete().
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DravoTix> deleteAdapter;

  /**
   * Rewrites every column of the row whose estimated_expense_id equals the entity's id; used by
   * update().
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DravoTix> updateAdapter;

  /**
   * Compiled once and shared by deleteById() calls, each of which acquires it, binds the id, and
   * releases it afterwards.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Shared statement with no parameters, used by deleteAll().
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Converts Amount to stored text and back. The adapters' bind methods and both query callables
   * reach it through DravoTixDaoImpl.this, so all reads and writes use one format.
   */
  private final AmountConverter converter = new AmountConverter();

  /**
   * Stores the database and builds the adapters and shared statements once, so the methods below
   * only bind values and execute.
   */
  public DravoTixDaoImpl(final androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<DravoTix>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders follow the column list, so bind() must use the same positions;
        // for example, position 8 is cost_price and position 10 is markup_percentage. With OR
        // REPLACE, an incoming row that breaks a uniqueness constraint replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `DravoTix` (`estimated_expense_id`,`project_id`,`name`,`product_id`,`product_code`,`product_status`,`quantity`,`cost_price`,`price_type`,`markup_percentage`,`unit_price`,`total`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DravoTix value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getProjectId());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getProductId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProductId());
        }
        if (value.getProductCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProductCode());
        }
        if (value.getProductStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProductStatus());
        }
        // Quantity is read through a primitive getter and bound directly, so this position has no
        // null branch.
        statement.bindDouble(7, value.getQuantity());
        final String _tmp;
        // Cost price is stored as the converter's text form. If the converter returns null for
        // this value, the column is set to NULL.
        _tmp = DravoTixDaoImpl.this.converter.formatAmount(value.getCostPrice());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (value.getPriceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPriceType());
        }
        // Markup is a nullable Double. A missing value is stored as NULL rather than 0, so the
        // read side can return null again.
        if (value.getMarkupPercentage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getMarkupPercentage());
        }
        final String _tmp_1;
        _tmp_1 = DravoTixDaoImpl.this.converter.formatAmount(value.getUnitPrice());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DravoTixDaoImpl.this.converter.formatAmount(value.getTotal());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_2);
        }
        if (value.getStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getStatus());
        }
      }
    };
    this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<DravoTix>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id alone, so the other fields of the passed entity play no part in which
        // row is removed.
        return "DELETE FROM `DravoTix` WHERE `estimated_expense_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DravoTix value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<DravoTix>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses the same thirteen positions as the insert. Position 14 feeds the WHERE
        // clause. OR REPLACE lets a change that collides with another row's unique value replace
        // that row instead of aborting.
        return "UPDATE OR REPLACE `DravoTix` SET `estimated_expense_id` = ?,`project_id` = ?,`name` = ?,`product_id` = ?,`product_code` = ?,`product_status` = ?,`quantity` = ?,`cost_price` = ?,`price_type` = ?,`markup_percentage` = ?,`unit_price` = ?,`total` = ?,`status` = ? WHERE `estimated_expense_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DravoTix value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getProjectId());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getProductId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProductId());
        }
        if (value.getProductCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProductCode());
        }
        if (value.getProductStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProductStatus());
        }
        statement.bindDouble(7, value.getQuantity());
        final String _tmp;
        _tmp = DravoTixDaoImpl.this.converter.formatAmount(value.getCostPrice());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (value.getPriceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPriceType());
        }
        if (value.getMarkupPercentage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getMarkupPercentage());
        }
        final String _tmp_1;
        _tmp_1 = DravoTixDaoImpl.this.converter.formatAmount(value.getUnitPrice());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DravoTixDaoImpl.this.converter.formatAmount(value.getTotal());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_2);
        }
        if (value.getStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getStatus());
        }
        // The id is bound a second time, for the WHERE clause. For an entity with id "e1", the
        // statement sets estimated_expense_id to "e1" where estimated_expense_id is "e1", so the
        // key never changes. If no row has that id, nothing is written.
        if (value.getId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain SQL over the same table and key column that the delete adapter uses.
        final String _query = "DELETE FROM DravoTix WHERE estimated_expense_id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DravoTix";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(final String expenseId) {
    // Room's check that this call is not running on the main thread, made before any statement is
    // acquired or any transaction is opened.
    this.database.assertNotMainThread();
    // Takes the shared compiled statement; the finally block gives it back, so concurrent or later
    // calls can reuse it.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    // A null id binds NULL. In SQL, "estimated_expense_id = NULL" is never true, so a null id
    // deletes nothing.
    if (expenseId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, expenseId);
    }
    // The transaction opens after binding and before executing, so the delete and the commit mark
    // happen together.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. If
      // executeUpdateDelete throws, the change is rolled back, and the statement is still released
      // on the next line.
      this.database.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void delete(final DravoTix... ralviRex) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // handleMultiple binds and runs the delete adapter's statement once per array element. An
      // entity with a null id matches no row.
      this.deleteAdapter.handleMultiple(ralviRex);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<DravoTix>> getByProjectId(final String projectId) {
    final String _sql = "SELECT * FROM DravoTix WHERE project_id = ?";
    // Takes a pooled query holding one bind argument. It stays bound for the life of the Flowable
    // and is reused on every re-run of the callable below.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null projectId binds NULL, and "project_id = NULL" matches no row, so the Flowable then
    // only ever emits empty lists.
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, projectId);
    }
    // Watches the DravoTix table and calls the Callable again after each invalidation. The false
    // argument means each query runs without being wrapped in a transaction.
    return RxRoom.createFlowable(this.database, false, new String[] {"DravoTix"}, new Callable<List<DravoTix>>() {
      @Override
      public List<DravoTix> call() {
        // Runs the bound query on each call. Passing false and null means the cursor is not copied
        // and no cancellation signal is used.
        final Cursor _cursor = androidx.room.util.DBUtil.query(DravoTixDaoImpl.this.database, _statement, false, null);
        try {
          // Column positions are looked up once per query, before the loop. If the result lacks
          // any named column, getColumnIndexOrThrow throws and the Flowable gets an error instead
          // of a list.
          final int _cursorIndexOfExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_expense_id");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfProductStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
          final int _cursorIndexOfQuantity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfCostPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
          final int _cursorIndexOfPriceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
          final int _cursorIndexOfMarkupPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "markup_percentage");
          final int _cursorIndexOfUnitPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Sized from the cursor's row count, so the list is not resized while rows are added.
          final List<DravoTix> _result = new ArrayList<DravoTix>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DravoTix _item;
            final String _tmpExpenseId;
            if (_cursor.isNull(_cursorIndexOfExpenseId)) {
              _tmpExpenseId = null;
            } else {
              _tmpExpenseId = _cursor.getString(_cursorIndexOfExpenseId);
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
            final double _tmpQuantity;
            // Quantity is read with no null check, unlike the other columns, which matches the
            // primitive value the write side binds.
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final Amount _tmpCostPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCostPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCostPrice);
            }
            // parseAmount gets null when the column is NULL, so the converter alone decides what a
            // missing cost price becomes.
            _tmpCostPrice = DravoTixDaoImpl.this.converter.parseAmount(_tmp);
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            // Kept as a boxed Double so a NULL markup reaches the entity as null rather than 0.0.
            final Double _tmpMarkupPercentage;
            if (_cursor.isNull(_cursorIndexOfMarkupPercentage)) {
              _tmpMarkupPercentage = null;
            } else {
              _tmpMarkupPercentage = _cursor.getDouble(_cursorIndexOfMarkupPercentage);
            }
            final Amount _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = DravoTixDaoImpl.this.converter.parseAmount(_tmp_1);
            final Amount _tmpTotal;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTotal);
            }
            _tmpTotal = DravoTixDaoImpl.this.converter.parseAmount(_tmp_2);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // Argument order must match the DravoTix constructor. The Strings, Double and
            // Amounts are not checked by type against each other's positions, so a swap would
            // still compile.
            _item = new DravoTix(_tmpExpenseId,_tmpProjectId,_tmpName,_tmpProductId,_tmpProductCode,_tmpProductStatus,_tmpQuantity,_tmpCostPrice,_tmpPriceType,_tmpMarkupPercentage,_tmpUnitPrice,_tmpTotal,_tmpStatus);
            _result.add(_item);
          }
          // Each emission is a new list built from a single pass over the cursor.
          return _result;
        } finally {
          // The cursor is closed even if reading a row or building an entity throws.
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
  public io.reactivex.Flowable<List<DravoTix>> getById(final String expenseId) {
    // LIMIT 1 caps each emitted list at one element. As with the project lookup, a null id matches
    // no row.
    final String _sql = "SELECT * FROM DravoTix WHERE estimated_expense_id = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (expenseId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, expenseId);
    }
    // Same observation setup as getByProjectId: the same table, no transaction, and a query bound
    // once and re-run on each invalidation.
    return RxRoom.createFlowable(this.database, false, new String[] {"DravoTix"}, new Callable<List<DravoTix>>() {
      @Override
      public List<DravoTix> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(DravoTixDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_expense_id");
          final int _cursorIndexOfProjectId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfProductStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_status");
          final int _cursorIndexOfQuantity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfCostPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
          final int _cursorIndexOfPriceType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price_type");
          final int _cursorIndexOfMarkupPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "markup_percentage");
          final int _cursorIndexOfUnitPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Holds zero or one entity because of the LIMIT in the query.
          final List<DravoTix> _result = new ArrayList<DravoTix>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DravoTix _item;
            final String _tmpExpenseId;
            if (_cursor.isNull(_cursorIndexOfExpenseId)) {
              _tmpExpenseId = null;
            } else {
              _tmpExpenseId = _cursor.getString(_cursorIndexOfExpenseId);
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
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final Amount _tmpCostPrice;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCostPrice)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCostPrice);
            }
            _tmpCostPrice = DravoTixDaoImpl.this.converter.parseAmount(_tmp);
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
            final Amount _tmpUnitPrice;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = DravoTixDaoImpl.this.converter.parseAmount(_tmp_1);
            final Amount _tmpTotal;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTotal);
            }
            _tmpTotal = DravoTixDaoImpl.this.converter.parseAmount(_tmp_2);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item = new DravoTix(_tmpExpenseId,_tmpProjectId,_tmpName,_tmpProductId,_tmpProductCode,_tmpProductStatus,_tmpQuantity,_tmpCostPrice,_tmpPriceType,_tmpMarkupPercentage,_tmpUnitPrice,_tmpTotal,_tmpStatus);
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
  public void insert(final DravoTix... ralviRex) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Binds and runs the INSERT OR REPLACE once per entity, in array order. When two entities in
      // one call share a unique value, the later one replaces the earlier.
      this.insertAdapter.insert(ralviRex);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final DravoTix dravoTix) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // handle binds the entity through the update adapter and runs the statement once. The number
      // of changed rows it returns is not used here.
      this.updateAdapter.handle(dravoTix);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns an empty list, because the only converter this class uses is the AmountConverter it
   * builds itself in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
