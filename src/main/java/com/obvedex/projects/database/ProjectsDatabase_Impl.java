/*
 * Defines the concrete database behind a set of project, task, expense, time, invoice, quote,
 * credit-note, user and contact tables. It hands out one lazily built DAO object per interface and
 * supplies a RoomOpenHelper delegate that creates, drops and validates twelve SQLite tables at
 * schema version 19. Each DAO getter keeps its instance in a volatile field, builds it under a
 * lock on this database object and passes the database itself to the implementation's constructor.
 * When the file is opened, the delegate's onOpen publishes the handle and starts the invalidation
 * tracker before user callbacks run. The same twelve table names appear in
 * createInvalidationTracker, createAllTables, dropAllTables, onValidateSchema and clearAllTables,
 * so adding or renaming a table means changing every one of those lists.
 */
package com.obvedex.projects.database;

import app.dao.ContactDao;
import app.dao.CreditNoteDao;
import app.dao.DravoTixDao;
import dao.DravoTixDaoImpl;
import app.dao.ExpenseDao;
import dao.ExpenseDaoImpl;
import app.dao.InvoiceDao;
import app.dao.InvoiceDao2;
import app.dao.ProjectDao;
import dao.ProjectDaoImpl;
import app.dao.ProjectDataCleaner;
import app.dao.QuoteDao;
import app.dao.QuoteDao2;
import app.dao.QuoteDaoImpl;
import app.dao.SummaryDao;
import app.dao.SummaryDaoImpl;
import app.dao.SyncDaoImpl;
import app.dao.TaskDao;
import app.dao.TaskDaoImpl;
import app.dao.TaskDaoImpl2;
import app.dao.TimeEntryDao;
import app.dao.TimeEntryDaoImpl;
import app.dao.UserDao;
import app.dao.UserInfoDaoImpl;
import app.database.ProjectDatabaseDaos;
import app.database.ProjectsTransaction;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO getter below uses the same double-checked pattern on the same monitor (this), so two
 * threads creating different DAOs for the first time at the same moment still take turns. After
 * the first call, each getter returns its cached object without locking. None of the twelve tables
 * it manages declares a foreign key, so row links between them exist only as matching id values.
 */
public final class ProjectsDatabase_Impl extends ProjectsDatabase {
    /**
     * Holds the TaskDaoImpl returned by getClientDao; stays null until that getter's first call.
     */
    private volatile ProjectDataCleaner projectDataCleaner;

    /**
     * Holds the ProjectsTransaction returned by getActivityDao. It is volatile so that the
     * unlocked null check in the getter sees a reference written by another thread's synchronized
     * block.
     */
    private volatile ProjectDatabaseDaos projectDatabaseDaos;

    /**
     * Holds the ProjectDaoImpl returned by getLocationDao.
     */
    private volatile ProjectDao projectDao;

    /**
     * Holds the SummaryDaoImpl returned by getSyncDao.
     */
    private volatile SummaryDao summaryDao;

    /**
     * Holds the ExpenseDaoImpl returned by getUserDao.
     */
    private volatile ExpenseDao expenseDao;

    /**
     * Holds the DravoTixDaoImpl returned by getTimeEntryDao.
     */
    private volatile DravoTixDao dravoTixDao;

    /**
     * Holds the InvoiceDao2 returned by getSettingsDao.
     */
    private volatile InvoiceDao invoiceDao;

    /**
     * Holds the QuoteDao2 returned by getGeofenceDao.
     */
    private volatile QuoteDao quoteDao;

    /**
     * Holds the QuoteDaoImpl returned by getTaskDao, typed as CreditNoteDao.
     */
    private volatile CreditNoteDao creditNoteDao;

    /**
     * Holds the TimeEntryDaoImpl returned by getTimesheetDao.
     */
    private volatile TimeEntryDao timeEntryDao;

    /**
     * Holds the TaskDaoImpl2 returned by getCacheDao, typed as TaskDao.
     */
    private volatile TaskDao taskDao;

    /**
     * Holds the UserInfoDaoImpl returned by getReportDao.
     */
    private volatile UserDao userDao;

    /**
     * Holds the SyncDaoImpl returned by getProjectDao, typed as ContactDao.
     */
    private volatile ContactDao contactDao;

    /**
     * Returns one shared ProjectsTransaction built with this database. The first check reads the
     * volatile field without locking, so every call after creation costs a single read; only a
     * null result enters the lock.
     */
    @Override
    public ProjectDatabaseDaos getActivityDao() {
        if (projectDatabaseDaos != null) {
            return projectDatabaseDaos;
        } else {
            // Locks on the database object itself, the same monitor every other getter here uses,
            // so first-time creation of any DAO is serialized with all the others.
            synchronized (this) {
                // The second null check inside the lock stops two threads that both saw null on
                // the fast path from each building an object. The later thread finds the earlier
                // one's instance and returns it instead.
                if(projectDatabaseDaos == null) {
                    projectDatabaseDaos = new ProjectsTransaction(this);
                }
                // Returning from inside the lock gives the caller the value set under the monitor,
                // whether this thread created it or found it already there.
                return projectDatabaseDaos;
            }
        }
    }

    /**
     * Builds a TaskDaoImpl, typed as ProjectDataCleaner, on first call, with the same fast path
     * and locked re-check as getActivityDao. The one object is then shared for as long as this
     * database instance lives.
     */
    @Override
    public ProjectDataCleaner getClientDao() {
        if (projectDataCleaner != null) {
            return projectDataCleaner;
        } else {
            synchronized (this) {
                // Without this re-check, a race on first use would create two TaskDaoImpl objects,
                // and callers could end up holding different ones.
                if(projectDataCleaner == null) {
                    projectDataCleaner = new TaskDaoImpl(this);
                }
                return projectDataCleaner;
            }
        }
    }

    /**
     * Callers reach the ContactDao through this getter; it is backed by a SyncDaoImpl created on
     * first call with this database. SyncDaoImpl also supplies the converter list registered for
     * ContactDao in getRequiredTypeConverters.
     */
    @Override
    public ContactDao getProjectDao() {
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized (this) {
                if(contactDao == null) {
                    contactDao = new SyncDaoImpl(this);
                }
                return contactDao;
            }
        }
    }

    /**
     * Returns the CreditNoteDao, backed by a QuoteDaoImpl created once with this database. This is
     * distinct from getCacheDao, which returns the TaskDao.
     */
    @Override
    public CreditNoteDao getTaskDao() {
        if (creditNoteDao != null) {
            return creditNoteDao;
        } else {
            synchronized (this) {
                if(creditNoteDao == null) {
                    creditNoteDao = new QuoteDaoImpl(this);
                }
                return creditNoteDao;
            }
        }
    }

    /**
     * Returns the single DravoTixDaoImpl, created on first call.
     */
    @Override
    public DravoTixDao getTimeEntryDao() {
        // A non-null read here means construction already finished and was published through the
        // synchronized block, so no lock is taken.
        if (dravoTixDao != null) {
            return dravoTixDao;
        } else {
            synchronized (this) {
                if(dravoTixDao == null) {
                    dravoTixDao = new DravoTixDaoImpl(this);
                }
                return dravoTixDao;
            }
        }
    }

    /**
     * Returns the ExpenseDao, backed by an ExpenseDaoImpl built lazily under the shared lock and
     * cached in expenseDao.
     */
    @Override
    public ExpenseDao getUserDao() {
        if (expenseDao != null) {
            return expenseDao;
        } else {
            synchronized (this) {
                if(expenseDao == null) {
                    expenseDao = new ExpenseDaoImpl(this);
                }
                return expenseDao;
            }
        }
    }

    /**
     * Returns the InvoiceDao, backed by InvoiceDao2. It follows the same double-checked creation
     * as the other getters, so at most one InvoiceDao2 exists per database instance.
     */
    @Override
    public InvoiceDao getSettingsDao() {
        if (invoiceDao != null) {
            return invoiceDao;
        } else {
            synchronized (this) {
                if(invoiceDao == null) {
                    invoiceDao = new InvoiceDao2(this);
                }
                return invoiceDao;
            }
        }
    }

    /**
     * Returns the ProjectDao, backed by ProjectDaoImpl, created on first request and reused
     * afterwards.
     */
    @Override
    public ProjectDao getLocationDao() {
        if (projectDao != null) {
            return projectDao;
        } else {
            synchronized (this) {
                if(projectDao == null) {
                    projectDao = new ProjectDaoImpl(this);
                }
                return projectDao;
            }
        }
    }

    /**
     * Returns the QuoteDao, backed by QuoteDao2; QuoteDaoImpl is a different class, used by
     * getTaskDao for credit notes.
     */
    @Override
    public QuoteDao getGeofenceDao() {
        if (quoteDao != null) {
            return quoteDao;
        } else {
            synchronized (this) {
                if(quoteDao == null) {
                    quoteDao = new QuoteDao2(this);
                }
                return quoteDao;
            }
        }
    }

    /**
     * Returns the SummaryDao, backed by SummaryDaoImpl, built once under the database-wide lock.
     */
    @Override
    public SummaryDao getSyncDao() {
        if (summaryDao != null) {
            return summaryDao;
        } else {
            synchronized (this) {
                if(summaryDao == null) {
                    summaryDao = new SummaryDaoImpl(this);
                }
                return summaryDao;
            }
        }
    }

    /**
     * Returns the TaskDao, backed by TaskDaoImpl2. TaskDaoImpl, a different class, is what
     * getClientDao returns.
     */
    @Override
    public TaskDao getCacheDao() {
        if (taskDao != null) {
            return taskDao;
        } else {
            synchronized (this) {
                if(taskDao == null) {
                    taskDao = new TaskDaoImpl2(this);
                }
                return taskDao;
            }
        }
    }

    /**
     * Returns the TimeEntryDao, backed by TimeEntryDaoImpl, built once and cached in timeEntryDao.
     */
    @Override
    public TimeEntryDao getTimesheetDao() {
        if (timeEntryDao != null) {
            return timeEntryDao;
        } else {
            synchronized (this) {
                if(timeEntryDao == null) {
                    timeEntryDao = new TimeEntryDaoImpl(this);
                }
                return timeEntryDao;
            }
        }
    }

    /**
     * Returns the UserDao, backed by UserInfoDaoImpl, built once and cached in userDao.
     */
    @Override
    public UserDao getReportDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if(userDao == null) {
                    userDao = new UserInfoDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Builds the tracker that records writes to the listed tables so observers of those tables can
     * be told their rows changed. The name list must match the tables created in createAllTables;
     * a table left out here would never raise change notifications.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has a shadow table and the schema defines no
        // views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Twelve names, in the same order used by dropAllTables and clearAllTables.
        // room_master_table is not tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project","Summary","Task","Expense","DravoTix","TimeEntry","Invoice","Quote","UserInfo","CreditNote","Contact","AssignedUser");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 19 is the schema version handed to the helper. The first string after the
        // delegate must equal the identity hash that createAllTables writes into
        // room_master_table, so the two have to be changed together.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Project is keyed by project_id alone. minutes_logged and minutes_to_be_invoiced
                // are NOT NULL integers, while the amount columns such as total_actuals and the
                // deposit values are nullable TEXT, so code reading them must accept null.
                // assigned_user_ids is a single NOT NULL TEXT column, kept separately from the
                // AssignedUser table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `name` TEXT NOT NULL, `contact_status` TEXT NOT NULL, `currency_code` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `total_actuals` TEXT, `minutes_logged` INTEGER NOT NULL, `minutes_to_be_invoiced` INTEGER NOT NULL, `task_amount_to_be_invoiced` TEXT, `task_amount_invoiced` TEXT, `task_amount_total` TEXT, `expense_amount_to_be_invoiced` TEXT, `expense_amount_invoiced` TEXT, `expense_amount_total` TEXT, `estimate_amount_invoiced` TEXT, `estimate_amount` TEXT, `estimate_amount_type` TEXT, `deadline` TEXT, `status` TEXT NOT NULL, `depositValue` TEXT, `depositAppliedValue` TEXT, `credit_note_amount` TEXT, `visibility` TEXT, `assigned_user_ids` TEXT NOT NULL, PRIMARY KEY(`project_id`))");
                // Summary holds three NOT NULL integer counters and an INTEGER id as its primary
                // key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`projects_draft` INTEGER NOT NULL, `projects_in_progress` INTEGER NOT NULL, `projects_closed` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Task rows point to a project only through the project_id text. With no foreign
                // key, SQLite will neither reject a task whose project is missing nor remove tasks
                // when a project row is deleted. is_chargeable, estimate_minutes and status may be
                // null; the other minute counts may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`is_chargeable` INTEGER, `task_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `rate` TEXT, `total_actual_minutes` INTEGER NOT NULL, `total_actual_amount` TEXT, `minutes_to_be_invoiced` INTEGER NOT NULL, `minutes_invoiced` INTEGER NOT NULL, `amount_to_be_invoiced` TEXT, `non_chargeable_minutes` INTEGER NOT NULL, `amount_invoiced` TEXT, `service_id` TEXT, `service_code` TEXT, `service_status` TEXT, `estimate_minutes` INTEGER, `charge_type` TEXT NOT NULL, `status` TEXT, `invoice_id` TEXT, PRIMARY KEY(`task_id`))");
                // Non-unique index so that fetching one project's tasks need not scan the table.
                // Its name must match the index entry declared for Task in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Task_project_id` ON `Task` (`project_id`)");
                // Expense stores project_name, contact_name and contact_avatar_colour as its own
                // NOT NULL columns beside project_id. quantity is a NOT NULL REAL and
                // markup_percentage a nullable REAL. isInvoiced, isMarkedAsInvoiced and isQuareTix
                // are NOT NULL integers, while is_chargeable may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Expense` (`is_chargeable` INTEGER, `expense_id` TEXT NOT NULL, `estimated_expense_id` TEXT, `project_id` TEXT NOT NULL, `invoice_id` TEXT, `project_name` TEXT NOT NULL, `name` TEXT NOT NULL, `quantity` REAL NOT NULL, `cost_incurred_date` TEXT, `status` TEXT NOT NULL, `product_id` TEXT, `product_code` TEXT, `product_status` TEXT, `linked_transaction_id` TEXT, `contact_name` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `cost_price` TEXT, `unit_price` TEXT, `total_amount` TEXT, `source_invoice_id` TEXT, `source_line_item_id` TEXT, `source_line_item_total` TEXT, `source_invoice_status` TEXT, `source_invoice_type` TEXT, `price_type` TEXT, `markup_percentage` REAL, `isInvoiced` INTEGER NOT NULL, `isMarkedAsInvoiced` INTEGER NOT NULL, `isQuareTix` INTEGER NOT NULL, PRIMARY KEY(`expense_id`))");
                // Speeds up per-project expense queries. The name and the single project_id column
                // must match the Expense index set in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Expense_project_id` ON `Expense` (`project_id`)");
                // DravoTix is keyed by estimated_expense_id, the same column name Expense holds as
                // an ordinary nullable column. Nothing in the schema requires an Expense value to
                // exist here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DravoTix` (`estimated_expense_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `product_id` TEXT, `product_code` TEXT, `product_status` TEXT, `quantity` REAL NOT NULL, `cost_price` TEXT, `price_type` TEXT, `markup_percentage` REAL, `unit_price` TEXT, `total` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`estimated_expense_id`))");
                // Per-project index on DravoTix, declared the same way as the other project_id
                // indexes.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DravoTix_project_id` ON `DravoTix` (`project_id`)");
                // TimeEntry keeps duration as a NOT NULL integer and startMinutesFromMidnight as a
                // nullable one. User, contact, project and task names and colours are stored on
                // each entry as NOT NULL text beside their ids, so a row can be shown without
                // joining other tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeEntry` (`time_entry_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `startMinutesFromMidnight` INTEGER, `description` TEXT, `status` TEXT NOT NULL, `date` TEXT, `user_name` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_avatar_colour` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, `project_status` TEXT NOT NULL, `task_id` TEXT NOT NULL, `task_name` TEXT NOT NULL, `invoice_id` TEXT, PRIMARY KEY(`time_entry_id`))");
                // Three separate single-column indexes rather than one composite, so a filter on
                // any one of project_id, task_id or user_id can use an index. All three must
                // appear in the TimeEntry index set in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeEntry_project_id` ON `TimeEntry` (`project_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeEntry_task_id` ON `TimeEntry` (`task_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeEntry_user_id` ON `TimeEntry` (`user_id`)");
                // Invoice keeps items as a single TEXT column and is_deposit as a nullable
                // integer. contact_id and project_id are NOT NULL, but contact_name and
                // avatar_colour may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Invoice` (`invoice_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT, `avatar_colour` TEXT, `items` TEXT, `number` TEXT, `date` TEXT, `due_date` TEXT, `reference` TEXT, `xero_deep_link` TEXT NOT NULL, `currency` TEXT, `project_invoice_total` TEXT, `total` TEXT, `status` TEXT NOT NULL, `is_deposit` INTEGER, PRIMARY KEY(`invoice_id`))");
                // Per-project index on Invoice; the same name appears in onValidateSchema.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Invoice_project_id` ON `Invoice` (`project_id`)");
                // Quote mirrors Invoice's linkage columns (project_id, contact_id) and adds
                // expiry_date and updated_date as nullable text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Quote` (`quote_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT, `avatar_colour` TEXT, `date` TEXT, `expiry_date` TEXT, `updated_date` TEXT, `number` TEXT, `xero_deep_link` TEXT NOT NULL, `total` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`quote_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Quote_project_id` ON `Quote` (`project_id`)");
                // UserInfo is keyed by user_id, not by user_id_hashed. The hashed value is NOT
                // NULL but neither unique nor indexed, so SQLite allows two rows to share it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`user_id_hashed` TEXT NOT NULL, `user_id` TEXT NOT NULL, `permissions` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar_colour` TEXT NOT NULL, `role` TEXT, PRIMARY KEY(`user_id`))");
                // CreditNote requires status and type; number, date and the total may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CreditNote` (`credit_note_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `number` TEXT, `date` TEXT, `status` TEXT NOT NULL, `xero_deep_link` TEXT NOT NULL, `project_credit_note_total` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`credit_note_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CreditNote_project_id` ON `CreditNote` (`project_id`)");
                // Contact stores phones and addresses each as a single TEXT column and has no
                // index besides its contact_id primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`contact_id` TEXT NOT NULL, `name` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `email_address` TEXT, `default_currency` TEXT, `tax_type` TEXT, `status` TEXT NOT NULL, `avatar_colour` TEXT, `phones` TEXT, `addresses` TEXT, PRIMARY KEY(`contact_id`))");
                // The composite primary key (project_id, user_id) allows one row per user per
                // project. A second row with the same pair violates the key rather than adding a
                // duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AssignedUser` (`project_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`project_id`, `user_id`))");
                // Created last and left out of the drop, clear and tracker lists, so this
                // bookkeeping table and its row survive dropAllTables and clearAllTables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row no matter how often this
                // runs, each time overwriting the stored hash with the one passed to the helper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65de78ef42d26ea73bfae73ae5b064f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Project`");
                _db.execSQL("DROP TABLE IF EXISTS `Summary`");
                _db.execSQL("DROP TABLE IF EXISTS `Task`");
                _db.execSQL("DROP TABLE IF EXISTS `Expense`");
                _db.execSQL("DROP TABLE IF EXISTS `DravoTix`");
                _db.execSQL("DROP TABLE IF EXISTS `TimeEntry`");
                _db.execSQL("DROP TABLE IF EXISTS `Invoice`");
                _db.execSQL("DROP TABLE IF EXISTS `Quote`");
                _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `CreditNote`");
                _db.execSQL("DROP TABLE IF EXISTS `Contact`");
                _db.execSQL("DROP TABLE IF EXISTS `AssignedUser`");
                // A null callback list means there is nothing to notify, so the loop is skipped.
                if (ProjectsDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so callbacks must not add or remove
                    // entries in mCallbacks while they are being notified.
                    final int _size = ProjectsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ProjectsDatabase_Impl.this.mCallbacks != null) {
                    final int _size = ProjectsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                ProjectsDatabase_Impl.this.mDatabase = _db;
                ProjectsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ProjectsDatabase_Impl.this.mCallbacks != null) {
                    final int _size = ProjectsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Delegates entirely to DBUtil.dropFtsSyncTriggers with the same _db.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // With no FTS tables in this schema, there are no sync triggers here for the call
                // to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 26 equals the number of Project columns. The Column arguments
                // are name, declared type, not-null flag, position in the primary key (0 means not
                // in the key) and default value. Each must agree with the CREATE TABLE text:
                // making total_actuals NOT NULL there without changing false to true here would
                // fail this check.
                final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(26);
                _columnsProject.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, 1));
                _columnsProject.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, 1));
                _columnsProject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_status", new TableInfo.Column("contact_status", "TEXT", true, 0, null, 1));
                _columnsProject.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_avatar_colour", new TableInfo.Column("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsProject.put("total_actuals", new TableInfo.Column("total_actuals", "TEXT", false, 0, null, 1));
                _columnsProject.put("minutes_logged", new TableInfo.Column("minutes_logged", "INTEGER", true, 0, null, 1));
                _columnsProject.put("minutes_to_be_invoiced", new TableInfo.Column("minutes_to_be_invoiced", "INTEGER", true, 0, null, 1));
                _columnsProject.put("task_amount_to_be_invoiced", new TableInfo.Column("task_amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("task_amount_invoiced", new TableInfo.Column("task_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("task_amount_total", new TableInfo.Column("task_amount_total", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_to_be_invoiced", new TableInfo.Column("expense_amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_invoiced", new TableInfo.Column("expense_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_total", new TableInfo.Column("expense_amount_total", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount_invoiced", new TableInfo.Column("estimate_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount", new TableInfo.Column("estimate_amount", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount_type", new TableInfo.Column("estimate_amount_type", "TEXT", false, 0, null, 1));
                _columnsProject.put("deadline", new TableInfo.Column("deadline", "TEXT", false, 0, null, 1));
                _columnsProject.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsProject.put("depositValue", new TableInfo.Column("depositValue", "TEXT", false, 0, null, 1));
                _columnsProject.put("depositAppliedValue", new TableInfo.Column("depositAppliedValue", "TEXT", false, 0, null, 1));
                _columnsProject.put("credit_note_amount", new TableInfo.Column("credit_note_amount", "TEXT", false, 0, null, 1));
                _columnsProject.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0, null, 1));
                _columnsProject.put("assigned_user_ids", new TableInfo.Column("assigned_user_ids", "TEXT", true, 0, null, 1));
                // Both sets are empty: Project declares no foreign keys and no CREATE INDEX
                // statement.
                final HashSet<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProject = new TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject);
                // Reads the table as it actually exists in the open file. Comparing it with the
                // expected description decides whether the schema is accepted.
                final TableInfo _existingProject = TableInfo.read(_db, "Project");
                if (!_infoProject.equals(_existingProject)) {
                    // The message names the entity class and prints both descriptions, so a log
                    // shows which column or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "Project(com.obvedex.projects.infrastructure.data.model.project.Project).\n"
                            + " Expected:\n" + _infoProject + "\n"
                            + " Found:\n" + _existingProject);
                }
                // id is the only key column (position 1). The three counters are NOT NULL
                // integers, as in the CREATE TABLE statement.
                final HashMap<String, TableInfo.Column> _columnsSummary = new HashMap<String, TableInfo.Column>(4);
                _columnsSummary.put("projects_draft", new TableInfo.Column("projects_draft", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("projects_in_progress", new TableInfo.Column("projects_in_progress", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("projects_closed", new TableInfo.Column("projects_closed", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSummary = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSummary = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSummary = new TableInfo("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
                final TableInfo _existingSummary = TableInfo.read(_db, "Summary");
                if (!_infoSummary.equals(_existingSummary)) {
                    return new RoomOpenHelper.ValidationResult(false, "Summary(com.obvedex.projects.infrastructure.data.model.project.Summary).\n"
                            + " Expected:\n" + _infoSummary + "\n"
                            + " Found:\n" + _existingSummary);
                }
                // 19 entries. is_chargeable, estimate_minutes and status are nullable here exactly
                // as in CREATE TABLE; changing any flag without changing the SQL makes this check
                // fail.
                final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(19);
                _columnsTask.put("is_chargeable", new TableInfo.Column("is_chargeable", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 1, null, 1));
                _columnsTask.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTask.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, 1));
                _columnsTask.put("total_actual_minutes", new TableInfo.Column("total_actual_minutes", "INTEGER", true, 0, null, 1));
                _columnsTask.put("total_actual_amount", new TableInfo.Column("total_actual_amount", "TEXT", false, 0, null, 1));
                _columnsTask.put("minutes_to_be_invoiced", new TableInfo.Column("minutes_to_be_invoiced", "INTEGER", true, 0, null, 1));
                _columnsTask.put("minutes_invoiced", new TableInfo.Column("minutes_invoiced", "INTEGER", true, 0, null, 1));
                _columnsTask.put("amount_to_be_invoiced", new TableInfo.Column("amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsTask.put("non_chargeable_minutes", new TableInfo.Column("non_chargeable_minutes", "INTEGER", true, 0, null, 1));
                _columnsTask.put("amount_invoiced", new TableInfo.Column("amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_id", new TableInfo.Column("service_id", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_code", new TableInfo.Column("service_code", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_status", new TableInfo.Column("service_status", "TEXT", false, 0, null, 1));
                _columnsTask.put("estimate_minutes", new TableInfo.Column("estimate_minutes", "INTEGER", false, 0, null, 1));
                _columnsTask.put("charge_type", new TableInfo.Column("charge_type", "TEXT", true, 0, null, 1));
                _columnsTask.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsTask.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(1);
                // An index is described by name, unique flag (false, since the statement has no
                // UNIQUE), column list and order. ASC matches the CREATE INDEX statement, which
                // uses SQLite's default ascending order.
                _indicesTask.add(new TableInfo.Index("index_Task_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoTask = new TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask);
                final TableInfo _existingTask = TableInfo.read(_db, "Task");
                // Task is the first table that also has an index to compare, so an index that is
                // missing or renamed in the file fails here even when every column matches.
                if (!_infoTask.equals(_existingTask)) {
                    return new RoomOpenHelper.ValidationResult(false, "Task(com.obvedex.projects.infrastructure.data.model.tasks.Task).\n"
                            + " Expected:\n" + _infoTask + "\n"
                            + " Found:\n" + _existingTask);
                }
                // 29 entries. Columns are matched by exact name, so the camel-case isInvoiced,
                // isMarkedAsInvoiced and isQuareTix must keep that spelling in both places.
                final HashMap<String, TableInfo.Column> _columnsExpense = new HashMap<String, TableInfo.Column>(29);
                _columnsExpense.put("is_chargeable", new TableInfo.Column("is_chargeable", "INTEGER", false, 0, null, 1));
                _columnsExpense.put("expense_id", new TableInfo.Column("expense_id", "TEXT", true, 1, null, 1));
                _columnsExpense.put("estimated_expense_id", new TableInfo.Column("estimated_expense_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsExpense.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("project_name", new TableInfo.Column("project_name", "TEXT", true, 0, null, 1));
                _columnsExpense.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // quantity is REAL and NOT NULL, whereas markup_percentage further down is REAL
                // but nullable.
                _columnsExpense.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, 1));
                _columnsExpense.put("cost_incurred_date", new TableInfo.Column("cost_incurred_date", "TEXT", false, 0, null, 1));
                _columnsExpense.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsExpense.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, 1));
                _columnsExpense.put("product_status", new TableInfo.Column("product_status", "TEXT", false, 0, null, 1));
                _columnsExpense.put("linked_transaction_id", new TableInfo.Column("linked_transaction_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, 1));
                _columnsExpense.put("contact_avatar_colour", new TableInfo.Column("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsExpense.put("cost_price", new TableInfo.Column("cost_price", "TEXT", false, 0, null, 1));
                _columnsExpense.put("unit_price", new TableInfo.Column("unit_price", "TEXT", false, 0, null, 1));
                _columnsExpense.put("total_amount", new TableInfo.Column("total_amount", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_id", new TableInfo.Column("source_invoice_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_line_item_id", new TableInfo.Column("source_line_item_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_line_item_total", new TableInfo.Column("source_line_item_total", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_status", new TableInfo.Column("source_invoice_status", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_type", new TableInfo.Column("source_invoice_type", "TEXT", false, 0, null, 1));
                _columnsExpense.put("price_type", new TableInfo.Column("price_type", "TEXT", false, 0, null, 1));
                _columnsExpense.put("markup_percentage", new TableInfo.Column("markup_percentage", "REAL", false, 0, null, 1));
                _columnsExpense.put("isInvoiced", new TableInfo.Column("isInvoiced", "INTEGER", true, 0, null, 1));
                _columnsExpense.put("isMarkedAsInvoiced", new TableInfo.Column("isMarkedAsInvoiced", "INTEGER", true, 0, null, 1));
                _columnsExpense.put("isQuareTix", new TableInfo.Column("isQuareTix", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExpense = new HashSet<TableInfo.Index>(1);
                // One project_id index, matching the single CREATE INDEX for Expense.
                _indicesExpense.add(new TableInfo.Index("index_Expense_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoExpense = new TableInfo("Expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
                final TableInfo _existingExpense = TableInfo.read(_db, "Expense");
                if (!_infoExpense.equals(_existingExpense)) {
                    return new RoomOpenHelper.ValidationResult(false, "Expense(com.obvedex.projects.infrastructure.data.model.expense.Expense).\n"
                            + " Expected:\n" + _infoExpense + "\n"
                            + " Found:\n" + _existingExpense);
                }
                // Capacity 13 matches the DravoTix column count.
                final HashMap<String, TableInfo.Column> _columnsDravoTix = new HashMap<String, TableInfo.Column>(13);
                // estimated_expense_id is the sole key column here (position 1), whereas in
                // Expense the same name is an ordinary nullable column.
                _columnsDravoTix.put("estimated_expense_id", new TableInfo.Column("estimated_expense_id", "TEXT", true, 1, null, 1));
                _columnsDravoTix.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsDravoTix.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsDravoTix.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("product_status", new TableInfo.Column("product_status", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, 1));
                _columnsDravoTix.put("cost_price", new TableInfo.Column("cost_price", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("price_type", new TableInfo.Column("price_type", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("markup_percentage", new TableInfo.Column("markup_percentage", "REAL", false, 0, null, 1));
                _columnsDravoTix.put("unit_price", new TableInfo.Column("unit_price", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDravoTix = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDravoTix = new HashSet<TableInfo.Index>(1);
                // The name must be index_DravoTix_project_id, exactly as in createAllTables, or
                // this check fails.
                _indicesDravoTix.add(new TableInfo.Index("index_DravoTix_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoDravoTix = new TableInfo("DravoTix", _columnsDravoTix, _foreignKeysDravoTix, _indicesDravoTix);
                final TableInfo _existingDravoTix = TableInfo.read(_db, "DravoTix");
                if (!_infoDravoTix.equals(_existingDravoTix)) {
                    return new RoomOpenHelper.ValidationResult(false, "DravoTix(com.obvedex.projects.infrastructure.data.model.expense.DravoTix).\n"
                            + " Expected:\n" + _infoDravoTix + "\n"
                            + " Found:\n" + _existingDravoTix);
                }
                // 18 entries. duration is NOT NULL and startMinutesFromMidnight nullable, both
                // INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTimeEntry = new HashMap<String, TableInfo.Column>(18);
                _columnsTimeEntry.put("time_entry_id", new TableInfo.Column("time_entry_id", "TEXT", true, 1, null, 1));
                _columnsTimeEntry.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsTimeEntry.put("startMinutesFromMidnight", new TableInfo.Column("startMinutesFromMidnight", "INTEGER", false, 0, null, 1));
                _columnsTimeEntry.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTimeEntry.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsTimeEntry.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("user_avatar_colour", new TableInfo.Column("user_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_avatar_colour", new TableInfo.Column("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_name", new TableInfo.Column("project_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_status", new TableInfo.Column("project_status", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("task_name", new TableInfo.Column("task_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimeEntry = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 3 for three indexes. Each single-column entry below pairs with one of
                // the three CREATE INDEX statements for TimeEntry.
                final HashSet<TableInfo.Index> _indicesTimeEntry = new HashSet<TableInfo.Index>(3);
                _indicesTimeEntry.add(new TableInfo.Index("index_TimeEntry_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                _indicesTimeEntry.add(new TableInfo.Index("index_TimeEntry_task_id", false, Arrays.asList("task_id"), Arrays.asList("ASC")));
                _indicesTimeEntry.add(new TableInfo.Index("index_TimeEntry_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                final TableInfo _infoTimeEntry = new TableInfo("TimeEntry", _columnsTimeEntry, _foreignKeysTimeEntry, _indicesTimeEntry);
                final TableInfo _existingTimeEntry = TableInfo.read(_db, "TimeEntry");
                if (!_infoTimeEntry.equals(_existingTimeEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "TimeEntry(com.obvedex.projects.infrastructure.data.model.time.TimeEntry).\n"
                            + " Expected:\n" + _infoTimeEntry + "\n"
                            + " Found:\n" + _existingTimeEntry);
                }
                // 16 entries. is_deposit is the only INTEGER column, and it is nullable.
                final HashMap<String, TableInfo.Column> _columnsInvoice = new HashMap<String, TableInfo.Column>(16);
                _columnsInvoice.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", true, 1, null, 1));
                _columnsInvoice.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("avatar_colour", new TableInfo.Column("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("due_date", new TableInfo.Column("due_date", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("xero_deep_link", new TableInfo.Column("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("project_invoice_total", new TableInfo.Column("project_invoice_total", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("is_deposit", new TableInfo.Column("is_deposit", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInvoice = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInvoice = new HashSet<TableInfo.Index>(1);
                _indicesInvoice.add(new TableInfo.Index("index_Invoice_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoInvoice = new TableInfo("Invoice", _columnsInvoice, _foreignKeysInvoice, _indicesInvoice);
                final TableInfo _existingInvoice = TableInfo.read(_db, "Invoice");
                if (!_infoInvoice.equals(_existingInvoice)) {
                    return new RoomOpenHelper.ValidationResult(false, "Invoice(com.obvedex.projects.infrastructure.data.model.invoice.Invoice).\n"
                            + " Expected:\n" + _infoInvoice + "\n"
                            + " Found:\n" + _existingInvoice);
                }
                // 12 entries. Only quote_id, project_id, contact_id, status and the link column
                // are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsQuote = new HashMap<String, TableInfo.Column>(12);
                _columnsQuote.put("quote_id", new TableInfo.Column("quote_id", "TEXT", true, 1, null, 1));
                _columnsQuote.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsQuote.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
                _columnsQuote.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, 1));
                _columnsQuote.put("avatar_colour", new TableInfo.Column("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsQuote.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("updated_date", new TableInfo.Column("updated_date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                _columnsQuote.put("xero_deep_link", new TableInfo.Column("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsQuote.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, 1));
                _columnsQuote.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuote = new HashSet<TableInfo.Index>(1);
                _indicesQuote.add(new TableInfo.Index("index_Quote_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoQuote = new TableInfo("Quote", _columnsQuote, _foreignKeysQuote, _indicesQuote);
                final TableInfo _existingQuote = TableInfo.read(_db, "Quote");
                if (!_infoQuote.equals(_existingQuote)) {
                    return new RoomOpenHelper.ValidationResult(false, "Quote(com.obvedex.projects.infrastructure.data.model.quote.Quote).\n"
                            + " Expected:\n" + _infoQuote + "\n"
                            + " Found:\n" + _existingQuote);
                }
                // user_id_hashed is listed first but has key position 0; user_id carries position
                // 1, mirroring PRIMARY KEY(`user_id`).
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(7);
                _columnsUserInfo.put("user_id_hashed", new TableInfo.Column("user_id_hashed", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("avatar_colour", new TableInfo.Column("avatar_colour", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.obvedex.projects.infrastructure.data.model.user.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // 9 entries. status and type are the NOT NULL text columns besides the ids and the
                // link.
                final HashMap<String, TableInfo.Column> _columnsCreditNote = new HashMap<String, TableInfo.Column>(9);
                _columnsCreditNote.put("credit_note_id", new TableInfo.Column("credit_note_id", "TEXT", true, 1, null, 1));
                _columnsCreditNote.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("xero_deep_link", new TableInfo.Column("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("project_credit_note_total", new TableInfo.Column("project_credit_note_total", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCreditNote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCreditNote = new HashSet<TableInfo.Index>(1);
                _indicesCreditNote.add(new TableInfo.Index("index_CreditNote_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final TableInfo _infoCreditNote = new TableInfo("CreditNote", _columnsCreditNote, _foreignKeysCreditNote, _indicesCreditNote);
                final TableInfo _existingCreditNote = TableInfo.read(_db, "CreditNote");
                if (!_infoCreditNote.equals(_existingCreditNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "CreditNote(com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote).\n"
                            + " Expected:\n" + _infoCreditNote + "\n"
                            + " Found:\n" + _existingCreditNote);
                }
                // 11 entries. Only contact_id, name and status are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(11);
                _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 1, null, 1));
                _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsContact.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                _columnsContact.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                _columnsContact.put("email_address", new TableInfo.Column("email_address", "TEXT", false, 0, null, 1));
                _columnsContact.put("default_currency", new TableInfo.Column("default_currency", "TEXT", false, 0, null, 1));
                _columnsContact.put("tax_type", new TableInfo.Column("tax_type", "TEXT", false, 0, null, 1));
                _columnsContact.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsContact.put("avatar_colour", new TableInfo.Column("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsContact.put("phones", new TableInfo.Column("phones", "TEXT", false, 0, null, 1));
                _columnsContact.put("addresses", new TableInfo.Column("addresses", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(_db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(com.obvedex.projects.infrastructure.data.model.contacts.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // Composite key: project_id has position 1 and user_id position 2, mirroring the
                // column order in PRIMARY KEY(`project_id`, `user_id`). Swapping the positions
                // would fail validation even though the same two columns form the key.
                final HashMap<String, TableInfo.Column> _columnsAssignedUser = new HashMap<String, TableInfo.Column>(4);
                _columnsAssignedUser.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, 1));
                _columnsAssignedUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, 1));
                _columnsAssignedUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsAssignedUser.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAssignedUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAssignedUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAssignedUser = new TableInfo("AssignedUser", _columnsAssignedUser, _foreignKeysAssignedUser, _indicesAssignedUser);
                final TableInfo _existingAssignedUser = TableInfo.read(_db, "AssignedUser");
                if (!_infoAssignedUser.equals(_existingAssignedUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "AssignedUser(com.obvedex.projects.infrastructure.data.model.project.AssignedUser).\n"
                            + " Expected:\n" + _infoAssignedUser + "\n"
                            + " Found:\n" + _existingAssignedUser);
                }
                // Reached only after all twelve comparisons succeed; the null message goes with a
                // valid result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e65de78ef42d26ea73bfae73ae5b064f", "609c0a0c78063a0447d297c07276be02");
        // Wraps the delegate in a helper configuration, taking context and file name from the
        // configuration this database was built with. The factory in that configuration decides
        // which SQLite open helper implementation is used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of all twelve tables through performClear. The false argument is the
        // foreign-key flag, consistent with no table declaring foreign keys. room_master_table is
        // not listed, so the identity row survives.
        super.performClear(false, "Project","Summary","Task","Expense","DravoTix","TimeEntry","Invoice","Quote","UserInfo","CreditNote","Contact","AssignedUser");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because no automatic migration is declared; the specs map argument
        // is never read.
        return Arrays.asList(new Migration[]{});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set: no AutoMigrationSpec class has to be supplied when this database is built.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each of the 13 DAO interfaces to the converter list of the implementation class its
        // getter constructs, for example CreditNoteDao to QuoteDaoImpl as in getTaskDao, and
        // ContactDao to SyncDaoImpl as in getProjectDao. If a getter switches to another
        // implementation class, its entry here has to change too, or the converters listed for
        // that interface would come from a class no getter uses.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProjectDao.class, ProjectDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SummaryDao.class, SummaryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ExpenseDao.class, ExpenseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DravoTixDao.class, DravoTixDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(InvoiceDao.class, InvoiceDao2.getRequiredConverters());
        _typeConvertersMap.put(QuoteDao.class, QuoteDao2.getRequiredConverters());
        _typeConvertersMap.put(CreditNoteDao.class, QuoteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TimeEntryDao.class, TimeEntryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TaskDao.class, TaskDaoImpl2.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ContactDao.class, SyncDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ProjectDataCleaner.class, TaskDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ProjectDatabaseDaos.class, ProjectsTransaction.getRequiredConverters());
        return _typeConvertersMap;
    }
}
