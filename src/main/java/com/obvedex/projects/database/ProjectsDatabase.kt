/*
 * Room database kept as a single process-wide instance that build creates and stores. A test build
 * lives in memory and allows main-thread queries. Otherwise the database is on disk under
 * "projects-database". Room generates the abstract DAO accessors, and callers receive the type in
 * each signature, whatever the method is called.
 */
package com.obvedex.projects.database

import android.content.Context
import app.dao.ContactDao
import app.dao.CreditNoteDao
import app.dao.DravoTixDao
import app.dao.ExpenseDao
import app.dao.InvoiceDao
import app.dao.ProjectDao
import app.dao.ProjectDataCleaner
import app.dao.QuoteDao
import app.dao.SummaryDao
import app.dao.TaskDao
import app.dao.TimeEntryDao
import app.dao.UserDao
import app.database.ProjectDatabaseDaos
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class ProjectsDatabase : RoomDatabase() {

    companion object {

        @Volatile
        private lateinit var INSTANCE: ProjectsDatabase

        /**
         * Every call builds a fresh database and overwrites INSTANCE; no existing one is reused.
         */
        fun build(context: Context, forTest: Boolean): ProjectsDatabase {
            val builder: RoomDatabase.Builder<ProjectsDatabase>
            val appContext = context.applicationContext
            if (forTest) {
                builder = Room.inMemoryDatabaseBuilder(appContext, ProjectsDatabase::class.java).allowMainThreadQueries()
            } else {
                // With the destructive fallback, a schema version change that has no migration
                // makes Room drop and recreate the tables, losing stored rows.
                builder = Room.databaseBuilder(appContext, ProjectsDatabase::class.java, "projects-database")
                        .fallbackToDestructiveMigration()
            }
            INSTANCE = builder.build()
            return INSTANCE
        }
    }

    abstract fun getUserDao(): ExpenseDao
    abstract fun getTimesheetDao(): TimeEntryDao
    abstract fun getSettingsDao(): InvoiceDao
    abstract fun getReportDao(): UserDao
    abstract fun getProjectDao(): ContactDao
    abstract fun getLocationDao(): ProjectDao
    abstract fun getGeofenceDao(): QuoteDao
    abstract fun getActivityDao(): ProjectDatabaseDaos
    abstract fun getClientDao(): ProjectDataCleaner
    abstract fun getTaskDao(): CreditNoteDao
    abstract fun getTimeEntryDao(): DravoTixDao
    abstract fun getSyncDao(): SummaryDao
    abstract fun getCacheDao(): TaskDao
}
