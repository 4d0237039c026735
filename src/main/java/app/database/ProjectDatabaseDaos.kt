/*
 * Empties the local projects database by calling deleteAll on each DAO it exposes, in the listed
 * order; a subclass may override clearAll.
 */
package app.database

import com.obvedex.projects.database.ProjectsDatabase

/**
 * Clears every table of the projects database; the generated ProjectsTransaction runs clearAll
 * inside one transaction.
 */
abstract class ProjectDatabaseDaos(private val database: ProjectsDatabase) {

    /**
     * An exception from one delete stops the rest; only an enclosing transaction undoes the
     * deletes already run.
     */
    open fun clearAll() {
        with(database) {
            getLocationDao().deleteAll()
            getSyncDao().deleteAll()
            getCacheDao().deleteAll()
            getUserDao().deleteAll()
            getTimeEntryDao().deleteAll()
            getTimesheetDao().deleteAll()
            getSettingsDao().deleteAll()
            getGeofenceDao().deleteAll()
            getReportDao().deleteAll()
            getTaskDao().deleteAll()
            getProjectDao().deleteAll()
            getClientDao().deleteAll()
        }
    }
}
