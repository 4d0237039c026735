package com.obvedex.projects.database;

import dao.ContactDao;
import dao.CreditNoteDao;
import dao.DravoTixDao;
import dao.DravoTixDaoImpl;
import dao.ExpenseDao;
import dao.ExpenseDaoImpl;
import app.dao.InvoiceDao;
import app.dao.InvoiceDao2;
import dao.ProjectDao;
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
import dao.TimeEntryDaoImpl;
import app.dao.UserDao;
import app.dao.UserInfoDaoImpl;
import app.database.ProjectDatabaseDaos;
import app.database.ProjectsTransaction;

import v3.f_2;
import v3.o_2;
import v3.w_2;
import x3.e_2;
import z3.i_2;
import z3.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation that hands out one shared instance per data-access type, lazily created,
 * and holds the SQL schema for twelve tables plus the check that an existing file still matches
 * it. Every table listed in g, created in the create callback, dropped in the drop callback and
 * validated in g of the open callback must stay in step across all four places.
 */
public final class ProjectsDatabase_Impl extends ProjectsDatabase {
    /**
     * Each cached instance is volatile so the unlocked null check in its getter sees a fully built
     * object once another thread has published it under the lock.
     */
    private volatile ProjectDataCleaner projectDataCleaner;

    private volatile ProjectDatabaseDaos projectDatabaseDaos;

    private volatile ProjectDao projectDao;

    private volatile SummaryDao summaryDao;

    private volatile ExpenseDao expenseDao;

    private volatile DravoTixDao dravoTixDao;

    private volatile InvoiceDao invoiceDao;

    private volatile QuoteDao quoteDao;

    private volatile CreditNoteDao creditNoteDao;

    private volatile TimeEntryDao timeEntryDao;

    private volatile TaskDao taskDao;

    private volatile UserDao userDao;

    private volatile ContactDao contactDao;

    /**
     * Returns the single ProjectsTransaction for this database. Method names here do not follow
     * the returned types, so callers must go by the return type.
     */
    @Override
    public ProjectDatabaseDaos getActivityDao() {
        // Fast path with no lock once the instance exists; only the first callers pay for
        // synchronization.
        if (projectDatabaseDaos != null) {
            return projectDatabaseDaos;
        } else {
            synchronized (this) {
                // Checked again inside the lock because two threads can both pass the outer check;
                // without it a second instance would be built and replace the first.
                if(projectDatabaseDaos == null) {
                    projectDatabaseDaos = new ProjectsTransaction(this);
                }
                // Returned from inside the lock so the caller gets the value this thread saw or
                // stored, never a null read after leaving the block.
                return projectDatabaseDaos;
            }
        }
    }

    /**
     * Returns the single TaskDaoImpl, exposed as ProjectDataCleaner, using the same double-checked
     * creation as the other getters.
     */
    @Override
    public ProjectDataCleaner getClientDao() {
        if (projectDataCleaner != null) {
            return projectDataCleaner;
        } else {
            synchronized (this) {
                if(projectDataCleaner == null) {
                    projectDataCleaner = new TaskDaoImpl(this);
                }
                return projectDataCleaner;
            }
        }
    }

    /**
     * Returns the single SyncDaoImpl exposed as ContactDao. The converter map in p pairs
     * ContactDao with SyncDaoImpl too, so the two must change together.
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
     * Returns the single QuoteDaoImpl exposed as CreditNoteDao. p registers CreditNoteDao with
     * QuoteDaoImpl's converters; swapping the class here without changing p leaves the converters
     * out of step.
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
     * Returns the single ExpenseDaoImpl, created on first call.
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
     * Returns the single InvoiceDao2 exposed as InvoiceDao; p uses InvoiceDao2 for this type's
     * converters as well.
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
     * Returns the single ProjectDaoImpl, created on first call.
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
     * Returns the single QuoteDao2 exposed as QuoteDao; p uses QuoteDao2 for this type's
     * converters as well.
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
     * Returns the single SummaryDaoImpl, created on first call.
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
     * Returns the single TaskDaoImpl2 exposed as TaskDao. It is a separate class from the
     * TaskDaoImpl behind getClientDao, and each keeps its own cached field.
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
     * Returns the single TimeEntryDaoImpl, created on first call.
     */
    @Override
    public TimeEntryDao getTimerEntryDao() {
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
     * Returns the single UserInfoDaoImpl exposed as UserDao, created on first call.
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
     * Builds its result from this database, two empty maps and the twelve table names. The names
     * must match the CREATE TABLE statements below exactly, including case.
     */
    @Override
    protected o_2 g() {
        // Both maps are empty because the schema defines no shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o_2(this, _shadowTablesMap, _viewTables, "Project","Summary","Task","Expense","DravoTix","TimeEntry","Invoice","Quote","UserInfo","CreditNote","Contact","AssignedUser");
    }

    @Override
    protected j_2 h(f_2 config) {
        // Callback object for opening the database. The number given here and the two hash strings
        // passed after it describe this exact schema. Changing any table, column or index without
        // updating them leaves new and existing files out of step.
        final w_2 _openCallback = new w_2(config, new w_2.b_2(19) {
            @Override
            public void a(i_2 _db) {
                // Project column list. Names, types and NOT NULL flags here must match the 26
                // entries in _columnsProject in g. Any difference makes g return false with an
                // Expected/Found description.
                _db.z("CREATE TABLE IF NOT EXISTS `Project` (`project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `name` TEXT NOT NULL, `contact_status` TEXT NOT NULL, `currency_code` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `total_actuals` TEXT, `minutes_logged` INTEGER NOT NULL, `minutes_to_be_invoiced` INTEGER NOT NULL, `task_amount_to_be_invoiced` TEXT, `task_amount_invoiced` TEXT, `task_amount_total` TEXT, `expense_amount_to_be_invoiced` TEXT, `expense_amount_invoiced` TEXT, `expense_amount_total` TEXT, `estimate_amount_invoiced` TEXT, `estimate_amount` TEXT, `estimate_amount_type` TEXT, `deadline` TEXT, `status` TEXT NOT NULL, `depositValue` TEXT, `depositAppliedValue` TEXT, `credit_note_amount` TEXT, `visibility` TEXT, `assigned_user_ids` TEXT NOT NULL, PRIMARY KEY(`project_id`))");
                // Summary keys on an INTEGER id, so the table can hold a single row under one
                // fixed id.
                _db.z("CREATE TABLE IF NOT EXISTS `Summary` (`projects_draft` INTEGER NOT NULL, `projects_in_progress` INTEGER NOT NULL, `projects_closed` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Task is looked up by project, so index_Task_project_id below is also listed in
                // _indicesTask. Drop one without the other and the check in g fails.
                _db.z("CREATE TABLE IF NOT EXISTS `Task` (`is_chargeable` INTEGER, `task_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `rate` TEXT, `total_actual_minutes` INTEGER NOT NULL, `total_actual_amount` TEXT, `minutes_to_be_invoiced` INTEGER NOT NULL, `minutes_invoiced` INTEGER NOT NULL, `amount_to_be_invoiced` TEXT, `non_chargeable_minutes` INTEGER NOT NULL, `amount_invoiced` TEXT, `service_id` TEXT, `service_code` TEXT, `service_status` TEXT, `estimate_minutes` INTEGER, `charge_type` TEXT NOT NULL, `status` TEXT, `invoice_id` TEXT, PRIMARY KEY(`task_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_Task_project_id` ON `Task` (`project_id`)");
                // Expense has 29 columns and matches the 29 entries and capacity in
                // _columnsExpense.
                _db.z("CREATE TABLE IF NOT EXISTS `Expense` (`is_chargeable` INTEGER, `expense_id` TEXT NOT NULL, `estimated_expense_id` TEXT, `project_id` TEXT NOT NULL, `invoice_id` TEXT, `project_name` TEXT NOT NULL, `name` TEXT NOT NULL, `quantity` REAL NOT NULL, `cost_incurred_date` TEXT, `status` TEXT NOT NULL, `product_id` TEXT, `product_code` TEXT, `product_status` TEXT, `linked_transaction_id` TEXT, `contact_name` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `cost_price` TEXT, `unit_price` TEXT, `total_amount` TEXT, `source_invoice_id` TEXT, `source_line_item_id` TEXT, `source_line_item_total` TEXT, `source_invoice_status` TEXT, `source_invoice_type` TEXT, `price_type` TEXT, `markup_percentage` REAL, `isInvoiced` INTEGER NOT NULL, `isMarkedAsInvoiced` INTEGER NOT NULL, `isQuareTix` INTEGER NOT NULL, PRIMARY KEY(`expense_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_Expense_project_id` ON `Expense` (`project_id`)");
                _db.z("CREATE TABLE IF NOT EXISTS `DravoTix` (`estimated_expense_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `name` TEXT NOT NULL, `product_id` TEXT, `product_code` TEXT, `product_status` TEXT, `quantity` REAL NOT NULL, `cost_price` TEXT, `price_type` TEXT, `markup_percentage` REAL, `unit_price` TEXT, `total` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`estimated_expense_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_DravoTix_project_id` ON `DravoTix` (`project_id`)");
                // TimeEntry has three single-column indexes: project_id, task_id and user_id. All
                // three must also appear in _indicesTimeEntry.
                _db.z("CREATE TABLE IF NOT EXISTS `TimeEntry` (`time_entry_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `startMinutesFromMidnight` INTEGER, `description` TEXT, `status` TEXT NOT NULL, `date` TEXT, `user_name` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_avatar_colour` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT NOT NULL, `contact_avatar_colour` TEXT NOT NULL, `project_id` TEXT NOT NULL, `project_name` TEXT NOT NULL, `project_status` TEXT NOT NULL, `task_id` TEXT NOT NULL, `task_name` TEXT NOT NULL, `invoice_id` TEXT, PRIMARY KEY(`time_entry_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_TimeEntry_project_id` ON `TimeEntry` (`project_id`)");
                _db.z("CREATE INDEX IF NOT EXISTS `index_TimeEntry_task_id` ON `TimeEntry` (`task_id`)");
                _db.z("CREATE INDEX IF NOT EXISTS `index_TimeEntry_user_id` ON `TimeEntry` (`user_id`)");
                _db.z("CREATE TABLE IF NOT EXISTS `Invoice` (`invoice_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT, `avatar_colour` TEXT, `items` TEXT, `number` TEXT, `date` TEXT, `due_date` TEXT, `reference` TEXT, `xero_deep_link` TEXT NOT NULL, `currency` TEXT, `project_invoice_total` TEXT, `total` TEXT, `status` TEXT NOT NULL, `is_deposit` INTEGER, PRIMARY KEY(`invoice_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_Invoice_project_id` ON `Invoice` (`project_id`)");
                _db.z("CREATE TABLE IF NOT EXISTS `Quote` (`quote_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `contact_name` TEXT, `avatar_colour` TEXT, `date` TEXT, `expiry_date` TEXT, `updated_date` TEXT, `number` TEXT, `xero_deep_link` TEXT NOT NULL, `total` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`quote_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_Quote_project_id` ON `Quote` (`project_id`)");
                // UserInfo keys on user_id, not user_id_hashed; the check in g marks user_id with
                // key position 1 and user_id_hashed with 0.
                _db.z("CREATE TABLE IF NOT EXISTS `UserInfo` (`user_id_hashed` TEXT NOT NULL, `user_id` TEXT NOT NULL, `permissions` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar_colour` TEXT NOT NULL, `role` TEXT, PRIMARY KEY(`user_id`))");
                _db.z("CREATE TABLE IF NOT EXISTS `CreditNote` (`credit_note_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `number` TEXT, `date` TEXT, `status` TEXT NOT NULL, `xero_deep_link` TEXT NOT NULL, `project_credit_note_total` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`credit_note_id`))");
                _db.z("CREATE INDEX IF NOT EXISTS `index_CreditNote_project_id` ON `CreditNote` (`project_id`)");
                _db.z("CREATE TABLE IF NOT EXISTS `Contact` (`contact_id` TEXT NOT NULL, `name` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `email_address` TEXT, `default_currency` TEXT, `tax_type` TEXT, `status` TEXT NOT NULL, `avatar_colour` TEXT, `phones` TEXT, `addresses` TEXT, PRIMARY KEY(`contact_id`))");
                // AssignedUser has a composite key in the order project_id then user_id. g encodes
                // that order as key positions 1 and 2, so reordering either side breaks the match.
                _db.z("CREATE TABLE IF NOT EXISTS `AssignedUser` (`project_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`project_id`, `user_id`))");
                // Created after the data tables. The INSERT OR REPLACE keeps one row at id 42, so
                // reopening rewrites it instead of adding duplicates.
                _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must be the same string passed as the first hash argument
                // after this callback object.
                _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65de78ef42d26ea73bfae73ae5b064f')");
            }

            // Drops every table in the same set that the create callback builds. IF EXISTS lets it
            // run on a partial or empty file without failing.
            @Override
            public void b(i_2 _db) {
                _db.z("DROP TABLE IF EXISTS `Project`");
                _db.z("DROP TABLE IF EXISTS `Summary`");
                _db.z("DROP TABLE IF EXISTS `Task`");
                _db.z("DROP TABLE IF EXISTS `Expense`");
                _db.z("DROP TABLE IF EXISTS `DravoTix`");
                _db.z("DROP TABLE IF EXISTS `TimeEntry`");
                _db.z("DROP TABLE IF EXISTS `Invoice`");
                _db.z("DROP TABLE IF EXISTS `Quote`");
                _db.z("DROP TABLE IF EXISTS `UserInfo`");
                _db.z("DROP TABLE IF EXISTS `CreditNote`");
                _db.z("DROP TABLE IF EXISTS `Contact`");
                _db.z("DROP TABLE IF EXISTS `AssignedUser`");
                // h may be null, so the loop runs only when it is set. The size is read once, and
                // each entry gets b with the same _db after the tables are gone.
                if (ProjectsDatabase_Impl.this.h != null) {
                    final int _size = ProjectsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            // Gives each entry in h, when h is set, the a call with the new _db. Nothing else
            // happens here.
            @Override
            public void c(i_2 _db) {
                if (ProjectsDatabase_Impl.this.h != null) {
                    final int _size = ProjectsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            // Field a is assigned before v and the loop, so anything they reach through this
            // instance already sees the _db just passed in.
            @Override
            public void d(i_2 _db) {
                ProjectsDatabase_Impl.this.a = _db;
                ProjectsDatabase_Impl.this.v(_db);
                if (ProjectsDatabase_Impl.this.h != null) {
                    final int _size = ProjectsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProjectsDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            // Intentionally does nothing for this step.
            @Override
            public void e(i_2 _db) {
            }

            // Delegates entirely to x3.b_2.a with the same _db.
            @Override
            public void f(i_2 _db) {
                x3.b_2.a(_db);
            }

            // Compares each table's expected shape with what is found in _db, table by table in
            // creation order. It stops at the first mismatch and returns false with the expected
            // and found descriptions. It returns true with no message only when all twelve match.
            @Override
            public w_2.c_2 g(i_2 _db) {
                // Capacity 26 is the Project column count. Each entry gives name, type, whether it
                // is NOT NULL, primary-key position (1 for project_id, 0 for the rest), no
                // default, and 1.
                final HashMap<String, e_2.a_2> _columnsProject = new HashMap<String, e_2.a_2>(26);
                _columnsProject.put("project_id", new e_2.a_2("project_id", "TEXT", true, 1, null, 1));
                _columnsProject.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_name", new e_2.a_2("contact_name", "TEXT", true, 0, null, 1));
                _columnsProject.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_status", new e_2.a_2("contact_status", "TEXT", true, 0, null, 1));
                _columnsProject.put("currency_code", new e_2.a_2("currency_code", "TEXT", true, 0, null, 1));
                _columnsProject.put("contact_avatar_colour", new e_2.a_2("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsProject.put("total_actuals", new e_2.a_2("total_actuals", "TEXT", false, 0, null, 1));
                _columnsProject.put("minutes_logged", new e_2.a_2("minutes_logged", "INTEGER", true, 0, null, 1));
                _columnsProject.put("minutes_to_be_invoiced", new e_2.a_2("minutes_to_be_invoiced", "INTEGER", true, 0, null, 1));
                _columnsProject.put("task_amount_to_be_invoiced", new e_2.a_2("task_amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("task_amount_invoiced", new e_2.a_2("task_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("task_amount_total", new e_2.a_2("task_amount_total", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_to_be_invoiced", new e_2.a_2("expense_amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_invoiced", new e_2.a_2("expense_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("expense_amount_total", new e_2.a_2("expense_amount_total", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount_invoiced", new e_2.a_2("estimate_amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount", new e_2.a_2("estimate_amount", "TEXT", false, 0, null, 1));
                _columnsProject.put("estimate_amount_type", new e_2.a_2("estimate_amount_type", "TEXT", false, 0, null, 1));
                _columnsProject.put("deadline", new e_2.a_2("deadline", "TEXT", false, 0, null, 1));
                _columnsProject.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsProject.put("depositValue", new e_2.a_2("depositValue", "TEXT", false, 0, null, 1));
                _columnsProject.put("depositAppliedValue", new e_2.a_2("depositAppliedValue", "TEXT", false, 0, null, 1));
                _columnsProject.put("credit_note_amount", new e_2.a_2("credit_note_amount", "TEXT", false, 0, null, 1));
                _columnsProject.put("visibility", new e_2.a_2("visibility", "TEXT", false, 0, null, 1));
                _columnsProject.put("assigned_user_ids", new e_2.a_2("assigned_user_ids", "TEXT", true, 0, null, 1));
                // Empty sets mean the expected shape has no foreign keys and no indexes. An index
                // added to the CREATE statement for Project would have to be added here as well.
                final HashSet<e_2.c_2> _foreignKeysProject = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesProject = new HashSet<e_2.e_3>(0);
                final e_2 _infoProject = new e_2("Project", _columnsProject, _foreignKeysProject, _indicesProject);
                final e_2 _existingProject = e_2.a(_db, "Project");
                // An inequality here ends validation before later tables are checked, so the
                // message names only the first table that differs.
                if (!_infoProject.equals(_existingProject)) {
                    return new w_2.c_2(false, "Project(com.obvedex.projects.infrastructure.data.model.project.Project).\n"
                            + " Expected:\n" + _infoProject + "\n"
                            + " Found:\n" + _existingProject);
                }
                // Summary's only key is id, at position 1; the three count columns are NOT NULL
                // integers.
                final HashMap<String, e_2.a_2> _columnsSummary = new HashMap<String, e_2.a_2>(4);
                _columnsSummary.put("projects_draft", new e_2.a_2("projects_draft", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("projects_in_progress", new e_2.a_2("projects_in_progress", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("projects_closed", new e_2.a_2("projects_closed", "INTEGER", true, 0, null, 1));
                _columnsSummary.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                final HashSet<e_2.c_2> _foreignKeysSummary = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesSummary = new HashSet<e_2.e_3>(0);
                final e_2 _infoSummary = new e_2("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
                final e_2 _existingSummary = e_2.a(_db, "Summary");
                if (!_infoSummary.equals(_existingSummary)) {
                    return new w_2.c_2(false, "Summary(com.obvedex.projects.infrastructure.data.model.project.Summary).\n"
                            + " Expected:\n" + _infoSummary + "\n"
                            + " Found:\n" + _existingSummary);
                }
                // Capacity 19 matches the Task column count. is_chargeable and estimate_minutes
                // are nullable integers, so reads must allow for null.
                final HashMap<String, e_2.a_2> _columnsTask = new HashMap<String, e_2.a_2>(19);
                _columnsTask.put("is_chargeable", new e_2.a_2("is_chargeable", "INTEGER", false, 0, null, 1));
                _columnsTask.put("task_id", new e_2.a_2("task_id", "TEXT", true, 1, null, 1));
                _columnsTask.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsTask.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsTask.put("rate", new e_2.a_2("rate", "TEXT", false, 0, null, 1));
                _columnsTask.put("total_actual_minutes", new e_2.a_2("total_actual_minutes", "INTEGER", true, 0, null, 1));
                _columnsTask.put("total_actual_amount", new e_2.a_2("total_actual_amount", "TEXT", false, 0, null, 1));
                _columnsTask.put("minutes_to_be_invoiced", new e_2.a_2("minutes_to_be_invoiced", "INTEGER", true, 0, null, 1));
                _columnsTask.put("minutes_invoiced", new e_2.a_2("minutes_invoiced", "INTEGER", true, 0, null, 1));
                _columnsTask.put("amount_to_be_invoiced", new e_2.a_2("amount_to_be_invoiced", "TEXT", false, 0, null, 1));
                _columnsTask.put("non_chargeable_minutes", new e_2.a_2("non_chargeable_minutes", "INTEGER", true, 0, null, 1));
                _columnsTask.put("amount_invoiced", new e_2.a_2("amount_invoiced", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_id", new e_2.a_2("service_id", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_code", new e_2.a_2("service_code", "TEXT", false, 0, null, 1));
                _columnsTask.put("service_status", new e_2.a_2("service_status", "TEXT", false, 0, null, 1));
                _columnsTask.put("estimate_minutes", new e_2.a_2("estimate_minutes", "INTEGER", false, 0, null, 1));
                _columnsTask.put("charge_type", new e_2.a_2("charge_type", "TEXT", true, 0, null, 1));
                _columnsTask.put("status", new e_2.a_2("status", "TEXT", false, 0, null, 1));
                _columnsTask.put("invoice_id", new e_2.a_2("invoice_id", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysTask = new HashSet<e_2.c_2>(0);
                // The one expected index is non-unique on project_id ascending, matching
                // index_Task_project_id in the create callback.
                final HashSet<e_2.e_3> _indicesTask = new HashSet<e_2.e_3>(1);
                _indicesTask.add(new e_2.e_3("index_Task_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoTask = new e_2("Task", _columnsTask, _foreignKeysTask, _indicesTask);
                final e_2 _existingTask = e_2.a(_db, "Task");
                if (!_infoTask.equals(_existingTask)) {
                    return new w_2.c_2(false, "Task(com.obvedex.projects.infrastructure.data.model.tasks.Task).\n"
                            + " Expected:\n" + _infoTask + "\n"
                            + " Found:\n" + _existingTask);
                }
                // Capacity 29 matches the Expense column count. quantity is REAL NOT NULL while
                // markup_percentage is REAL and nullable.
                final HashMap<String, e_2.a_2> _columnsExpense = new HashMap<String, e_2.a_2>(29);
                _columnsExpense.put("is_chargeable", new e_2.a_2("is_chargeable", "INTEGER", false, 0, null, 1));
                _columnsExpense.put("expense_id", new e_2.a_2("expense_id", "TEXT", true, 1, null, 1));
                _columnsExpense.put("estimated_expense_id", new e_2.a_2("estimated_expense_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsExpense.put("invoice_id", new e_2.a_2("invoice_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("project_name", new e_2.a_2("project_name", "TEXT", true, 0, null, 1));
                _columnsExpense.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsExpense.put("quantity", new e_2.a_2("quantity", "REAL", true, 0, null, 1));
                _columnsExpense.put("cost_incurred_date", new e_2.a_2("cost_incurred_date", "TEXT", false, 0, null, 1));
                _columnsExpense.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsExpense.put("product_id", new e_2.a_2("product_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("product_code", new e_2.a_2("product_code", "TEXT", false, 0, null, 1));
                _columnsExpense.put("product_status", new e_2.a_2("product_status", "TEXT", false, 0, null, 1));
                _columnsExpense.put("linked_transaction_id", new e_2.a_2("linked_transaction_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("contact_name", new e_2.a_2("contact_name", "TEXT", true, 0, null, 1));
                _columnsExpense.put("contact_avatar_colour", new e_2.a_2("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsExpense.put("cost_price", new e_2.a_2("cost_price", "TEXT", false, 0, null, 1));
                _columnsExpense.put("unit_price", new e_2.a_2("unit_price", "TEXT", false, 0, null, 1));
                _columnsExpense.put("total_amount", new e_2.a_2("total_amount", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_id", new e_2.a_2("source_invoice_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_line_item_id", new e_2.a_2("source_line_item_id", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_line_item_total", new e_2.a_2("source_line_item_total", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_status", new e_2.a_2("source_invoice_status", "TEXT", false, 0, null, 1));
                _columnsExpense.put("source_invoice_type", new e_2.a_2("source_invoice_type", "TEXT", false, 0, null, 1));
                _columnsExpense.put("price_type", new e_2.a_2("price_type", "TEXT", false, 0, null, 1));
                _columnsExpense.put("markup_percentage", new e_2.a_2("markup_percentage", "REAL", false, 0, null, 1));
                _columnsExpense.put("isInvoiced", new e_2.a_2("isInvoiced", "INTEGER", true, 0, null, 1));
                _columnsExpense.put("isMarkedAsInvoiced", new e_2.a_2("isMarkedAsInvoiced", "INTEGER", true, 0, null, 1));
                _columnsExpense.put("isQuareTix", new e_2.a_2("isQuareTix", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysExpense = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesExpense = new HashSet<e_2.e_3>(1);
                _indicesExpense.add(new e_2.e_3("index_Expense_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoExpense = new e_2("Expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
                final e_2 _existingExpense = e_2.a(_db, "Expense");
                if (!_infoExpense.equals(_existingExpense)) {
                    return new w_2.c_2(false, "Expense(com.obvedex.projects.infrastructure.data.model.expense.Expense).\n"
                            + " Expected:\n" + _infoExpense + "\n"
                            + " Found:\n" + _existingExpense);
                }
                // Capacity 13 matches the DravoTix column count.
                final HashMap<String, e_2.a_2> _columnsDravoTix = new HashMap<String, e_2.a_2>(13);
                _columnsDravoTix.put("estimated_expense_id", new e_2.a_2("estimated_expense_id", "TEXT", true, 1, null, 1));
                _columnsDravoTix.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsDravoTix.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsDravoTix.put("product_id", new e_2.a_2("product_id", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("product_code", new e_2.a_2("product_code", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("product_status", new e_2.a_2("product_status", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("quantity", new e_2.a_2("quantity", "REAL", true, 0, null, 1));
                _columnsDravoTix.put("cost_price", new e_2.a_2("cost_price", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("price_type", new e_2.a_2("price_type", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("markup_percentage", new e_2.a_2("markup_percentage", "REAL", false, 0, null, 1));
                _columnsDravoTix.put("unit_price", new e_2.a_2("unit_price", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("total", new e_2.a_2("total", "TEXT", false, 0, null, 1));
                _columnsDravoTix.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysDravoTix = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesDravoTix = new HashSet<e_2.e_3>(1);
                _indicesDravoTix.add(new e_2.e_3("index_DravoTix_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoDravoTix = new e_2("DravoTix", _columnsDravoTix, _foreignKeysDravoTix, _indicesDravoTix);
                final e_2 _existingDravoTix = e_2.a(_db, "DravoTix");
                if (!_infoDravoTix.equals(_existingDravoTix)) {
                    return new w_2.c_2(false, "DravoTix(com.obvedex.projects.infrastructure.data.model.expense.DravoTix).\n"
                            + " Expected:\n" + _infoDravoTix + "\n"
                            + " Found:\n" + _existingDravoTix);
                }
                // Capacity 18 matches the TimeEntry column count. startMinutesFromMidnight and
                // date are nullable, while duration is required.
                final HashMap<String, e_2.a_2> _columnsTimeEntry = new HashMap<String, e_2.a_2>(18);
                _columnsTimeEntry.put("time_entry_id", new e_2.a_2("time_entry_id", "TEXT", true, 1, null, 1));
                _columnsTimeEntry.put("duration", new e_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsTimeEntry.put("startMinutesFromMidnight", new e_2.a_2("startMinutesFromMidnight", "INTEGER", false, 0, null, 1));
                _columnsTimeEntry.put("description", new e_2.a_2("description", "TEXT", false, 0, null, 1));
                _columnsTimeEntry.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
                _columnsTimeEntry.put("user_name", new e_2.a_2("user_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("user_id", new e_2.a_2("user_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("user_avatar_colour", new e_2.a_2("user_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_name", new e_2.a_2("contact_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("contact_avatar_colour", new e_2.a_2("contact_avatar_colour", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_name", new e_2.a_2("project_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("project_status", new e_2.a_2("project_status", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("task_id", new e_2.a_2("task_id", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("task_name", new e_2.a_2("task_name", "TEXT", true, 0, null, 1));
                _columnsTimeEntry.put("invoice_id", new e_2.a_2("invoice_id", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysTimeEntry = new HashSet<e_2.c_2>(0);
                // Capacity 3 for the three non-unique indexes created for TimeEntry. Every index
                // name must equal its CREATE INDEX name.
                final HashSet<e_2.e_3> _indicesTimeEntry = new HashSet<e_2.e_3>(3);
                _indicesTimeEntry.add(new e_2.e_3("index_TimeEntry_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                _indicesTimeEntry.add(new e_2.e_3("index_TimeEntry_task_id", false, Arrays.asList("task_id"), Arrays.asList("ASC")));
                _indicesTimeEntry.add(new e_2.e_3("index_TimeEntry_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                final e_2 _infoTimeEntry = new e_2("TimeEntry", _columnsTimeEntry, _foreignKeysTimeEntry, _indicesTimeEntry);
                final e_2 _existingTimeEntry = e_2.a(_db, "TimeEntry");
                if (!_infoTimeEntry.equals(_existingTimeEntry)) {
                    return new w_2.c_2(false, "TimeEntry(com.obvedex.projects.infrastructure.data.model.time.TimeEntry).\n"
                            + " Expected:\n" + _infoTimeEntry + "\n"
                            + " Found:\n" + _existingTimeEntry);
                }
                // Capacity 16 matches the Invoice column count. xero_deep_link is the only
                // required text field besides the ids and status.
                final HashMap<String, e_2.a_2> _columnsInvoice = new HashMap<String, e_2.a_2>(16);
                _columnsInvoice.put("invoice_id", new e_2.a_2("invoice_id", "TEXT", true, 1, null, 1));
                _columnsInvoice.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("contact_name", new e_2.a_2("contact_name", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("avatar_colour", new e_2.a_2("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("items", new e_2.a_2("items", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("number", new e_2.a_2("number", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("due_date", new e_2.a_2("due_date", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("reference", new e_2.a_2("reference", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("xero_deep_link", new e_2.a_2("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("currency", new e_2.a_2("currency", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("project_invoice_total", new e_2.a_2("project_invoice_total", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("total", new e_2.a_2("total", "TEXT", false, 0, null, 1));
                _columnsInvoice.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsInvoice.put("is_deposit", new e_2.a_2("is_deposit", "INTEGER", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysInvoice = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesInvoice = new HashSet<e_2.e_3>(1);
                _indicesInvoice.add(new e_2.e_3("index_Invoice_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoInvoice = new e_2("Invoice", _columnsInvoice, _foreignKeysInvoice, _indicesInvoice);
                final e_2 _existingInvoice = e_2.a(_db, "Invoice");
                if (!_infoInvoice.equals(_existingInvoice)) {
                    return new w_2.c_2(false, "Invoice(com.obvedex.projects.infrastructure.data.model.invoice.Invoice).\n"
                            + " Expected:\n" + _infoInvoice + "\n"
                            + " Found:\n" + _existingInvoice);
                }
                // Capacity 12 matches the Quote column count.
                final HashMap<String, e_2.a_2> _columnsQuote = new HashMap<String, e_2.a_2>(12);
                _columnsQuote.put("quote_id", new e_2.a_2("quote_id", "TEXT", true, 1, null, 1));
                _columnsQuote.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsQuote.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 0, null, 1));
                _columnsQuote.put("contact_name", new e_2.a_2("contact_name", "TEXT", false, 0, null, 1));
                _columnsQuote.put("avatar_colour", new e_2.a_2("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsQuote.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("expiry_date", new e_2.a_2("expiry_date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("updated_date", new e_2.a_2("updated_date", "TEXT", false, 0, null, 1));
                _columnsQuote.put("number", new e_2.a_2("number", "TEXT", false, 0, null, 1));
                _columnsQuote.put("xero_deep_link", new e_2.a_2("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsQuote.put("total", new e_2.a_2("total", "TEXT", false, 0, null, 1));
                _columnsQuote.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysQuote = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesQuote = new HashSet<e_2.e_3>(1);
                _indicesQuote.add(new e_2.e_3("index_Quote_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoQuote = new e_2("Quote", _columnsQuote, _foreignKeysQuote, _indicesQuote);
                final e_2 _existingQuote = e_2.a(_db, "Quote");
                if (!_infoQuote.equals(_existingQuote)) {
                    return new w_2.c_2(false, "Quote(com.obvedex.projects.infrastructure.data.model.quote.Quote).\n"
                            + " Expected:\n" + _infoQuote + "\n"
                            + " Found:\n" + _existingQuote);
                }
                // Capacity 7 matches the UserInfo column count. Only role is nullable.
                final HashMap<String, e_2.a_2> _columnsUserInfo = new HashMap<String, e_2.a_2>(7);
                _columnsUserInfo.put("user_id_hashed", new e_2.a_2("user_id_hashed", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("user_id", new e_2.a_2("user_id", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("permissions", new e_2.a_2("permissions", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("email", new e_2.a_2("email", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("avatar_colour", new e_2.a_2("avatar_colour", "TEXT", true, 0, null, 1));
                _columnsUserInfo.put("role", new e_2.a_2("role", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysUserInfo = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesUserInfo = new HashSet<e_2.e_3>(0);
                final e_2 _infoUserInfo = new e_2("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final e_2 _existingUserInfo = e_2.a(_db, "UserInfo");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new w_2.c_2(false, "UserInfo(com.obvedex.projects.infrastructure.data.model.user.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Capacity 9 matches the CreditNote column count. type is required.
                final HashMap<String, e_2.a_2> _columnsCreditNote = new HashMap<String, e_2.a_2>(9);
                _columnsCreditNote.put("credit_note_id", new e_2.a_2("credit_note_id", "TEXT", true, 1, null, 1));
                _columnsCreditNote.put("project_id", new e_2.a_2("project_id", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("number", new e_2.a_2("number", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("date", new e_2.a_2("date", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("xero_deep_link", new e_2.a_2("xero_deep_link", "TEXT", true, 0, null, 1));
                _columnsCreditNote.put("project_credit_note_total", new e_2.a_2("project_credit_note_total", "TEXT", false, 0, null, 1));
                _columnsCreditNote.put("type", new e_2.a_2("type", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysCreditNote = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesCreditNote = new HashSet<e_2.e_3>(1);
                _indicesCreditNote.add(new e_2.e_3("index_CreditNote_project_id", false, Arrays.asList("project_id"), Arrays.asList("ASC")));
                final e_2 _infoCreditNote = new e_2("CreditNote", _columnsCreditNote, _foreignKeysCreditNote, _indicesCreditNote);
                final e_2 _existingCreditNote = e_2.a(_db, "CreditNote");
                if (!_infoCreditNote.equals(_existingCreditNote)) {
                    return new w_2.c_2(false, "CreditNote(com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote).\n"
                            + " Expected:\n" + _infoCreditNote + "\n"
                            + " Found:\n" + _existingCreditNote);
                }
                // Capacity 11 matches the Contact column count. It has no indexes, unlike the
                // project-scoped tables.
                final HashMap<String, e_2.a_2> _columnsContact = new HashMap<String, e_2.a_2>(11);
                _columnsContact.put("contact_id", new e_2.a_2("contact_id", "TEXT", true, 1, null, 1));
                _columnsContact.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsContact.put("first_name", new e_2.a_2("first_name", "TEXT", false, 0, null, 1));
                _columnsContact.put("last_name", new e_2.a_2("last_name", "TEXT", false, 0, null, 1));
                _columnsContact.put("email_address", new e_2.a_2("email_address", "TEXT", false, 0, null, 1));
                _columnsContact.put("default_currency", new e_2.a_2("default_currency", "TEXT", false, 0, null, 1));
                _columnsContact.put("tax_type", new e_2.a_2("tax_type", "TEXT", false, 0, null, 1));
                _columnsContact.put("status", new e_2.a_2("status", "TEXT", true, 0, null, 1));
                _columnsContact.put("avatar_colour", new e_2.a_2("avatar_colour", "TEXT", false, 0, null, 1));
                _columnsContact.put("phones", new e_2.a_2("phones", "TEXT", false, 0, null, 1));
                _columnsContact.put("addresses", new e_2.a_2("addresses", "TEXT", false, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysContact = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesContact = new HashSet<e_2.e_3>(0);
                final e_2 _infoContact = new e_2("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final e_2 _existingContact = e_2.a(_db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new w_2.c_2(false, "Contact(com.obvedex.projects.infrastructure.data.model.contacts.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // Key positions 1 and 2 give the composite key order project_id, user_id.
                // Positions must follow the PRIMARY KEY clause, not the map order.
                final HashMap<String, e_2.a_2> _columnsAssignedUser = new HashMap<String, e_2.a_2>(4);
                _columnsAssignedUser.put("project_id", new e_2.a_2("project_id", "TEXT", true, 1, null, 1));
                _columnsAssignedUser.put("user_id", new e_2.a_2("user_id", "TEXT", true, 2, null, 1));
                _columnsAssignedUser.put("name", new e_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsAssignedUser.put("role", new e_2.a_2("role", "TEXT", true, 0, null, 1));
                final HashSet<e_2.c_2> _foreignKeysAssignedUser = new HashSet<e_2.c_2>(0);
                final HashSet<e_2.e_3> _indicesAssignedUser = new HashSet<e_2.e_3>(0);
                final e_2 _infoAssignedUser = new e_2("AssignedUser", _columnsAssignedUser, _foreignKeysAssignedUser, _indicesAssignedUser);
                final e_2 _existingAssignedUser = e_2.a(_db, "AssignedUser");
                if (!_infoAssignedUser.equals(_existingAssignedUser)) {
                    return new w_2.c_2(false, "AssignedUser(com.obvedex.projects.infrastructure.data.model.project.AssignedUser).\n"
                            + " Expected:\n" + _infoAssignedUser + "\n"
                            + " Found:\n" + _existingAssignedUser);
                }
                // Reached only when every table matched.
                return new w_2.c_2(true, null);
            }
        }, "e65de78ef42d26ea73bfae73ae5b064f", "609c0a0c78063a0447d297c07276be02");
        // Builds the open configuration from config's a and b fields with the callback above, then
        // passes it to config.c to produce the helper returned.
        final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
        final j_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    /**
     * Always returns an empty list: no automatic migrations are declared, whatever specs are
     * passed in.
     */
    @Override
    public List<w3.b_2> j(Map<Class<? extends w3.a_2>, w3.a_2> autoMigrationSpecs) {
        return Arrays.asList(new w3.b_2[]{});
    }

    /**
     * Always returns an empty, mutable set: no automatic-migration spec classes are required.
     */
    @Override
    public Set<Class<? extends w3.a_2>> o() {
        final HashSet<Class<? extends w3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends w3.a_2>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each exposed data-access type to the converters its implementing class needs. The class
     * paired with each key must be the one its getter creates. For example, CreditNoteDao is
     * paired with QuoteDaoImpl, and ContactDao with SyncDaoImpl.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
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
