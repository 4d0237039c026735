/*
 * Stores, removes and observes Contact rows in a SQLite table through the RoomDatabase given to
 * the constructor. The constructor builds three write pieces once: an insert-or-replace adapter
 * that binds eleven columns, a delete adapter that binds only contact_id, and a shared statement
 * that clears the table. Every write checks that it is off the main thread and runs in its own
 * transaction, so a batch commits whole or rolls back. Both reads return Flowables that rerun
 * their SELECT and rebuild Contact objects whenever the Contact table is written. Phone and
 * address lists are stored as single text columns through the two converter fields.
 */
package app.dao;

import android.database.Cursor;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;

import com.obvedex.projects.infrastructure.data.model.Amount;
import com.obvedex.projects.infrastructure.data.model.contacts.Address;
import com.obvedex.projects.infrastructure.data.model.contacts.Phone;
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converters.PhoneListConverter;
import app.data.converters.AddressListConverter;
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
 * Room data access for the Contact table (behind ContactDao).
 */
public final class SyncDaoImpl extends ContactDao {
  /**
   * Every adapter, shared statement and observed query below runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Matches rows on contact_id only, so the other fields of a passed Contact play no part in
   * deletion.
   */
  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Serializes a phone list into the text of the phones column and deserializes it on read. Both
   * directions must agree on one format, or rows written earlier will not parse.
   */
  private final PhoneListConverter __phoneListConverter = new PhoneListConverter();
  /**
   * Does the same job for addresses: the insert binder and both read mappers depend on its two
   * methods being inverses.
   */
  private final AddressListConverter __addressListConverter = new AddressListConverter();

  public SyncDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contact` WHERE `contact_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Contact entity) {
        // A null contact_id binds NULL, which no `=` comparison matches, so that entity removes
        // nothing.
        if (entity.getContactId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactId());
        }
      }
    };
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a repeated insert of the same key overwrite the stored row instead of
        // failing. Placeholder positions one to eleven are bound by index below, so the column
        // list and the bind indices must stay in step.
        return "INSERT OR REPLACE INTO `Contact` (`contact_id`,`name`,`first_name`,`last_name`,`email_address`,`default_currency`,`tax_type`,`status`,`avatar_colour`,`phones`,`addresses`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Contact entity) {
        if (entity.getContactId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getContactId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        if (entity.getEmailAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmailAddress());
        }
        if (entity.getDefaultCurrency() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDefaultCurrency());
        }
        if (entity.getTaxType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTaxType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getStatus());
        }
        if (entity.getAvatarColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAvatarColour());
        }
        // serializePhones is only called on a non-null list. A null list, or a null result from
        // the converter, both end up as NULL in column ten.
        final String _tmp10 = entity.getPhones() == null ? null : __phoneListConverter.serializePhones(entity.getPhones());
        if (_tmp10 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp10);
        }
        // The same rule holds for addresses in column eleven: the converter never sees a null
        // list.
        final String _tmp11 = entity.getAddresses() == null ? null : __addressListConverter.serializeAddresses(entity.getAddresses());
        if (_tmp11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp11);
        }
      }
    };
    // The compiled statement is reused across calls; deleteAll pairs every acquire with a release
    // in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Contact";
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if run on the main thread unless the database allows main-thread queries, so callers
    // must run this on a background thread.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every contact row is removed. The affected-row count is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is returned only after endTransaction, which rolls back if
      // setTransactionSuccessful was skipped by an exception.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final Contact... contact) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction, so a failure on any contact discards the
      // rest as well.
      __insertionAdapterOfContact.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Contact... contact) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Deletes each contact by its id inside the surrounding transaction. Entities that match no
      // row are skipped without error.
      __deletionAdapterOfContact.handleMultiple(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Contact>> getAll() {
    final String _sql = "SELECT * FROM Contact";
    // Zero arguments are declared because this SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The table array makes Room rerun call after any write to Contact, so each emission is the
    // full current table. The query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"Contact"}, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by column name each time call runs, so the column order of the
          // table does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "default_currency");
          final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          // The list is presized from the row count. An empty table yields an empty list, not
          // null.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
            final String _tmpEmailAddress = _cursor.isNull(_cursorIndexOfEmailAddress) ? null : _cursor.getString(_cursorIndexOfEmailAddress);
            final String _tmpDefaultCurrency = _cursor.isNull(_cursorIndexOfDefaultCurrency) ? null : _cursor.getString(_cursorIndexOfDefaultCurrency);
            final String _tmpTaxType = _cursor.isNull(_cursorIndexOfTaxType) ? null : _cursor.getString(_cursorIndexOfTaxType);
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            // The NULL check comes first so deserializePhones never receives null; a NULL column
            // gives a null list, not an empty one.
            final List<Phone> _tmpPhones = _cursor.isNull(_cursorIndexOfPhones) ? null : __phoneListConverter.deserializePhones(_cursor.getString(_cursorIndexOfPhones));
            // The same null handling applies to addresses: the contact keeps a null list when the
            // column is NULL.
            final List<Address> _tmpAddresses = _cursor.isNull(_cursorIndexOfAddresses) ? null : __addressListConverter.deserializeAddresses(_cursor.getString(_cursorIndexOfAddresses));
            // Arguments are positional and must follow the Contact constructor's parameter order,
            // which is separate from the column order of the table.
            _result.add(new Contact(_tmpContactId,_tmpName,_tmpFirstName,_tmpLastName,_tmpEmailAddress,_tmpDefaultCurrency,_tmpTaxType,_tmpStatus,_tmpAvatarColour,_tmpPhones,_tmpAddresses));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a converter throws partway through the
          // rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage collected, because every
        // rerun of the Flowable reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Contact>> getById(final String contactId) {
    // The result is still a list: it is empty when no row has this id and holds every matching row
    // otherwise.
    final String _sql = "SELECT * FROM Contact WHERE contact_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null contactId binds NULL, which `contact_id = ?` never matches, so the stream then emits
    // only empty lists.
    if (contactId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, contactId);
    }
    // Like getAll, this reruns after every write to Contact, including writes to rows other than
    // the one requested.
    return RxRoom.createFlowable(__db, false, new String[]{"Contact"}, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
          final int _cursorIndexOfDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "default_currency");
          final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAvatarColour = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_colour");
          final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          // Each row is mapped exactly as in getAll, so a change to columns or converters must be
          // made in both methods.
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
            final String _tmpEmailAddress = _cursor.isNull(_cursorIndexOfEmailAddress) ? null : _cursor.getString(_cursorIndexOfEmailAddress);
            final String _tmpDefaultCurrency = _cursor.isNull(_cursorIndexOfDefaultCurrency) ? null : _cursor.getString(_cursorIndexOfDefaultCurrency);
            final String _tmpTaxType = _cursor.isNull(_cursorIndexOfTaxType) ? null : _cursor.getString(_cursorIndexOfTaxType);
            final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
            final String _tmpAvatarColour = _cursor.isNull(_cursorIndexOfAvatarColour) ? null : _cursor.getString(_cursorIndexOfAvatarColour);
            final List<Phone> _tmpPhones = _cursor.isNull(_cursorIndexOfPhones) ? null : __phoneListConverter.deserializePhones(_cursor.getString(_cursorIndexOfPhones));
            final List<Address> _tmpAddresses = _cursor.isNull(_cursorIndexOfAddresses) ? null : __addressListConverter.deserializeAddresses(_cursor.getString(_cursorIndexOfAddresses));
            _result.add(new Contact(_tmpContactId,_tmpName,_tmpFirstName,_tmpLastName,_tmpEmailAddress,_tmpDefaultCurrency,_tmpTaxType,_tmpStatus,_tmpAvatarColour,_tmpPhones,_tmpAddresses));
          }
          return _result;
        } finally {
          // The cursor is closed in finally whether mapping succeeds or a deserializer throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query object outlives each single run and is handed back to the pool only
        // here.
        _statement.release();
      }
    });
  }

  /**
   * Always returns an empty, immutable list. Both converters used here are created as fields of
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
