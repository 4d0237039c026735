/*
 * Reads each demo asset with AssetLoader and parses it with the app's Moshi adapters. It then
 * checks that every reference points at a loaded project, task, user or contact. For each project
 * it reruns applyTimeEntries and recalculateProject over that project's own rows and requires the
 * stored figures to come back unchanged, so an asset edited by hand must keep its totals
 * consistent.
 */
package app.json

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.datetime.applyTimeEntries
import app.datetime.recalculateProject
import app.di4.JsonModule
import app.support.AssetLoader
import com.obvedex.projects.infrastructure.data.model.contacts.ContactsResponse
import com.obvedex.projects.infrastructure.data.model.expense.ExpensesResponse
import com.obvedex.projects.infrastructure.data.model.expense.RalviRexResponse
import com.obvedex.projects.infrastructure.data.model.invoice.InvoicesResponse
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import com.obvedex.projects.infrastructure.data.model.tasks.TaskResponse
import com.obvedex.projects.infrastructure.data.model.time.TimeResponse
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.infrastructure.data.model.user.UsersResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/** The demo assets that seed demo mode parse with the app's JSON mapper, refer to each other and agree with each other. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DemoAssetsTest {

    /**
     * The Moshi instance comes from the app's JSON module, so the dates parse with the same
     * adapters the app registers.
     */
    private val moshi = JsonModule.getSchedulerProvider()
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A malformed file throws from fromJson, and a file holding JSON null fails at the !!.
     */
    private fun <T> read(type: Class<T>, file: String): T = moshi.adapter(type).fromJson(AssetLoader.readAssetAsString(context, file))!!

    @Test
    fun demoAssetsParseAndReferToTheDemoProjectsAndUsers() {
        val projects = read(ProjectsWithSummary::class.java, "demoProjectsList.json")
        val projectIds = projects.items.map { it.projectId }.toSet()
        // The summary's in-progress count must equal the number of INPROGRESS items.
        assertEquals(projects.items.count { it.status == "INPROGRESS" }, projects.summary.projectsInProgress)
        // Shows that the deadline text is turned into a LocalDateTime.
        assertEquals(LocalDateTime.of(2018, 6, 30, 0, 0), projects.items.first().deadline)

        val user = read(UserInfo::class.java, "demoUser.json")
        val users = read(UsersResponse::class.java, "demoUsers.json").items!!
        assertTrue(users.any { it.userId == user.userId })

        val tasks = read(TaskResponse::class.java, "demoTasks.json").items!!
        assertTrue(tasks.all { it.projectId in projectIds })
        val times = read(TimeResponse::class.java, "demoTimeEntries.json").items!!
        // Every time entry must name a loaded project, task and user.
        assertTrue(times.all { it.projectId in projectIds && tasks.any { t -> t.taskId == it.taskId } && users.any { u -> u.userId == it.userId } })
        assertEquals(LocalDate.of(2018, 5, 21), times.first().date)

        val expenses = read(ExpensesResponse::class.java, "demoExpenses.json").items!!
        assertTrue(expenses.all { it.projectId in projectIds })
        val estimates = read(RalviRexResponse::class.java, "demoRalviRex.json").items!!
        assertTrue(estimates.all { it.projectId in projectIds })
        // items is not unwrapped with !! here, unlike the other responses.
        val invoices = read(InvoicesResponse::class.java, "demoInvoices.json").items
        assertTrue(invoices.all { it.projectId in projectIds })
        // Each project's figures are those that the app works out after a time entry (from its tasks'
        // time, its expenses and estimated expenses) and those of its deposit invoices.
        projects.items.forEach { p ->
            val own = tasks.filter { it.projectId == p.projectId }
            // Applying a task's own entries must return it unchanged, so the stored task time
            // already includes those entries.
            assertEquals(own, own.map { t -> applyTimeEntries(t, times.filter { it.taskId == t.taskId }) })
            // Data-class equality compares every field, so any figure that recalculateProject
            // would change makes this fail.
            assertEquals(p, recalculateProject(p, own, expenses.filter { it.projectId == p.projectId }, estimates.filter { it.projectId == p.projectId }))
            // Deposit invoices are those with isDeposit true, and a null isDeposit does not count.
            // Their totals are summed, a missing depositValue counts as 0, and the 0.001 tolerance
            // absorbs floating-point error in the sum.
            assertEquals(invoices.filter { it.projectId == p.projectId && it.isDeposit == true }.sumOf { it.total!!.value }, p.depositValue?.value ?: 0.0, 0.001)
        }
        val contacts = read(ContactsResponse::class.java, "demoContacts.json").items!!
        // Every project's contactId must match a contact in the contacts asset.
        assertTrue(projects.items.all { p -> contacts.any { it.contactId == p.contactId } })
    }
}
