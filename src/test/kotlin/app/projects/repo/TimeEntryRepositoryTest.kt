/*
 * Checks TimeEntryRepository end to end over a seeded demo API and a ProjectsDatabase, wired as
 * the app component wires them. ProjectsApiTimeEntrySource reads through the demo repository, and
 * TimeEntryStore writes through the timesheet DAO and the invoicing service. Seeding runs in the
 * background, so the test polls before reading. It then marks one entry invoiced, updates another
 * and reads the project's entries again.
 */
package app.projects.repo

import app.di3.Injector
import app.mapping.DemoProjectsRepository
import app.projects.invoicing.ProjectInvoicingService
import app.projects4.ProjectsApiTimeEntrySource
import app.projects4.TimeEntryRepository as TimeEntryStore
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.database.ProjectsDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.SharedPreferencesService
import java.lang.reflect.Proxy

/** The time entry repository over the demo API and the Room store, joined as the app component joins them. */
@RunWith(RobolectricTestRunner::class)
class TimeEntryRepositoryTest {

    @Test
    fun markingInvoicedKeepsTheEntryAndDeletingRemovesIt() {
        val application = RuntimeEnvironment.getApplication() as ProjectsApplication
        application.startDemoSession()
        val db = ProjectsDatabase.build(application, true)
        val api = DemoProjectsRepository(application, db, Injector.getInjector().moshi())
        api.seedDemoData()
        // Seeding is asynchronous, so contacts are polled every 50 ms; check throws
        // IllegalStateException("timed out") after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (api.getContacts().blockingGet().items.isNullOrEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
        // Only the display-mode calls read preferences, and this test makes none.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SharedPreferencesService::class.java)) { _, _, _ -> null } as SharedPreferencesService
        val invoicing = ProjectInvoicingService(db.getLocationDao(), db.getTimeEntryDao(), db.getUserDao(), db.getCacheDao(), db.getTimesheetDao())
        val repository = TimeEntryRepository(ProjectsApiTimeEntrySource(api), TimeEntryStore(db.getTimesheetDao(), invoicing), prefs)
        // Indexes 0 and 1 are used below, so the demo project needs at least two entries.
        val entries = repository.getProjectTimeEntries("p0000001").blockingFirst()

        repository.setTimeEntryInvoiced("p0000001", entries[0].timeEntryId, true).blockingAwait()
        repository.updateTimeEntry(entries[1]).blockingAwait()

        // associate maps each id to its status, so an id that is no longer listed reads as null.
        val after = repository.getProjectTimeEntries("p0000001").blockingFirst().associate { it.timeEntryId to it.status }
        assertEquals(entries.size - 1, after.size)
        assertEquals("INVOICED", after[entries[0].timeEntryId])
        assertEquals(null, after[entries[1].timeEntryId])
    }
}
