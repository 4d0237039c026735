/*
 * Wipes all local tables and blocks the caller until the wipe, run on an IO thread, finishes.
 */
package app.android

import com.obvedex.projects.database.ProjectsDatabase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import platform.DatabaseDataService

/**
 * Empties every table of the database; Room clears tables only off the main thread, so the call
 * waits for a background thread.
 */
class DatabaseCleaner(private val database: ProjectsDatabase) : DatabaseDataService {
    override fun clearAll() {
        // blockingAwait rethrows any error from clearAllTables on the calling thread.
        Completable.fromAction { database.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
    }
}
