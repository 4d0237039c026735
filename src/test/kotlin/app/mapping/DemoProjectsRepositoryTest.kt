/*
 * Before each test the application starts a demo session, and the projects API is taken from the
 * injector. The code then polls until contacts appear, because seeding runs on a real background
 * thread. The tests call the Rx API with blocking operators.
 */
package app.mapping

import org.robolectric.RuntimeEnvironment
import app.di3.Injector
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import projects.api.ProjectsApi

/** Demo mode: the session seeds the Room database from the demo assets and the demo API reads and writes it. */
@RunWith(RobolectricTestRunner::class)
class DemoProjectsRepositoryTest {

    private lateinit var api: ProjectsApi

    @Before
    fun startDemoSession() {
        (RuntimeEnvironment.getApplication() as ProjectsApplication).startDemoSession()
        // The API is fetched after the session starts.
        api = Injector.getInjector().projectsApi()
        // Seeding runs in the background and inserts the contacts last.
        awaitTrue { api.getContacts().blockingGet().items.orEmpty().isNotEmpty() }
    }

    @Test
    fun demoSessionSeedsProjectsTasksAndTimeFromAssets() {
        // The states filter returns only INPROGRESS projects. The names are sorted because the
        // order in which rows come back is not relied on.
        val inProgress = api.getProjects(mapOf("states" to "INPROGRESS")).blockingFirst()
        assertEquals(listOf("Cafe website redesign", "Garden maintenance"), inProgress.items.map { it.name }.sorted())
        assertEquals(2, inProgress.summary.projectsInProgress)
        assertEquals(listOf("Clinic fit-out plan"), api.getProjects(mapOf("states" to "DRAFT")).blockingFirst().items.map { it.name })
        assertEquals(listOf("Design", "Development"), api.getTasks("p0000001").blockingGet().items!!.map { it.name }.sorted())
        val entries = api.listProjectTime("p0000001").blockingFirst().items!!
        // p0000001 has exactly four time entries in the demo data.
        assertEquals(4, entries.size)
        // Demo entries are moved forward so that the recorded week is the current one.
        assertTrue(entries.all { !it.date!!.isBefore(LocalDate.now().minusDays(7)) })
        assertEquals("Demo User", api.getCurrentUser().blockingFirst().name)
    }

    @Test
    fun addedTimeEntryShowsInTheProjectUntilDeleted() {
        // The created entry comes back already carrying the current user's name and the project's
        // name.
        val added: TimeEntry = api.createTimeEntry("p0000002", AddTimeRequest("t0000003", LocalDate.now(), 45, "Hedge trim")).blockingGet()
        assertEquals("Demo User", added.userName)
        assertEquals("Garden maintenance", added.projectName)
        // Polled, because the new entry may show in the list only later.
        awaitTrue { api.listProjectTime("p0000002").blockingFirst().items!!.any { it.timeEntryId == added.timeEntryId } }

        // Once blockingAwait returns, the deletion is done, so the list is checked at once.
        api.deleteTimeEntry("p0000002", added.timeEntryId).blockingAwait()
        assertFalse(api.listProjectTime("p0000002").blockingFirst().items!!.any { it.timeEntryId == added.timeEntryId })
    }

    /**
     * For an unknown id, blockingFirst must throw NoSuchElementException.
     */
    @Test(expected = NoSuchElementException::class)
    fun unknownProjectIsAnError() {
        api.getProject("no-such-project").blockingFirst()
    }

    /**
     * Polls every 50 ms with wall-clock time and Thread.sleep, because the work runs on real
     * threads. Once 10 seconds pass, check throws IllegalStateException with "timed out".
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }
}
