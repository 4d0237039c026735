/*
 * Builds the app's Retrofit ProjectsApi, with its Moshi, date-time and error-handling factories,
 * over an OkHttp client aimed at an in-process ProjectsServer. It then walks one user's flow end
 * to end: version and features, organisations, then a contact, project, task, time entry, expense,
 * invoices, a copy and a state change, reading the totals back after each step. The server accepts
 * only the bearer token token-1. shortCode is a mutable field that the interceptor reads on every
 * request, so assigning it switches the organisation for all later calls. @After closes the server
 * after each test.
 */
package com.obvedex.projects.server

import app.di4.JsonModule
import app.time.DateTimeConverterFactory
import com.obvedex.projects.infrastructure.data.model.contacts.AddContactRequest
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateActualCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateDepositInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateEstimatedCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.UpdateProjectStateRequest
import com.obvedex.projects.infrastructure.data.model.tasks.ModifyTaskRequest
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.presentation.errorhandler.ErrorHandlingCallAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import projects.api.ProjectsApi
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** The app's own Retrofit ProjectsApi, built as NetworkModule builds it, against the server stand-in. */
class ProjectsServerTest {
    /**
     * Port 0 lets the system pick a free port, and the predicate accepts token-1 only.
     */
    private val server = ProjectsServer(port = 0, isValidToken = { it == "token-1" })
    /**
     * Null until an organisation is chosen; until then, requests carry no short-code header.
     */
    private var shortCode: String? = null

    /** Adds the token and the chosen organisation's short code, as the app's AuthInterceptor does. */
    private fun api(token: String?): ProjectsApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // With a null token no Authorization header is sent at all, which the refusal test
            // relies on.
            token?.let { request.header("Authorization", "Bearer $it") }
            // A request marked with the opt-out header gets no short code, and the marker itself
            // is removed before sending, so the server never receives it.
            if (chain.request().header("X-Xero-NoShortCode") == null) shortCode?.let { request.header("X-Xero-ShortCode", it) }
            else request.removeHeader("X-Xero-NoShortCode")
            chain.proceed(request.build())
        }.build()
        // Retrofit tries factories in the order they were added, so Moshi is asked before
        // DateTimeConverterFactory and RxJava2CallAdapterFactory before the error-handling
        // adapter.
        return Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(JsonModule.getSchedulerProvider()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(DateTimeConverterFactory())
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .client(client).build().create(ProjectsApi::class.java)
    }

    @After
    fun stop() = server.close()

    @Test
    fun signedInUserChoosesOrgAddsProjectTaskAndTimeAndReadsThemBack() {
        val api = api("token-1")
        assertFalse(api.checkVersion("1.0", "android").blockingGet().forceUpgrade)
        api.getFeatures().blockingGet()
        assertEquals("user-1", api.getCurrentUser().blockingFirst().userId)
        val orgs = api.getOrganisations().blockingGet().items
        assertEquals(2, orgs.size)
        // The second organisation is chosen here, and every call from now on carries its short
        // code.
        shortCode = orgs[1].shortCode
        assertEquals(orgs[1].organisationId, api.getMyOrganisations().blockingGet().organisationId)

        val contact = api.createContact(AddContactRequest("Babbage Ltd", null, null, null)).blockingGet()
        val project = api.createProject(AddProjectRequest(contact.contactId, "Engine", LocalDateTime.of(2027, 1, 31, 0, 0),
            1000.0, "CUSTOM_AMOUNT", "INPROGRESS", null)).blockingGet()
        val task = api.createTask(project.projectId, ModifyTaskRequest("Design", 80.0, 120, null, "TIME")).blockingGet()
        val day = LocalDate.of(2026, 12, 14)
        // 90 minutes on a task with a rate of 80 gives the 120 of time asserted below.
        val entry = api.createTimeEntry(project.projectId, AddTimeRequest(task.taskId, day, 90, "gears")).blockingGet()
        assertEquals("Engine", entry.projectName)
        val expense = api.createExpense(project.projectId,
            BelsaDexRequest("Brass", "2026-12-14", 20.0, 25.0, 2.0, null, null, null, null, null)).blockingGet()

        val listed = api.getProjects(mapOf("states" to "INPROGRESS", "assigned" to "ANY")).blockingFirst()
        assertEquals(listOf("Babbage Ltd"), listed.items.map { it.contactName })
        assertEquals(1, listed.summary.projectsInProgress)
        val stored = api.getProject(project.projectId).blockingFirst()
        assertEquals(90, stored.minutesLogged)
        // 170 is the 120 of time plus 50 from the expense.
        assertEquals(170.0, stored.totalActuals!!.value, 0.001)
        assertEquals(120.0, api.getTasks(project.projectId).blockingGet().items!!.single().totalActualAmount!!.value, 0.001)
        assertFalse(api.getProjectSummary(project.projectId).blockingFirst().isDeletable)
        val week = api.listTimeEntriesForUser("user-1", day.minusDays(1).atStartOfDay(), day.plusDays(1).atStartOfDay(), "ACTIVE")
        assertEquals(listOf(entry.timeEntryId), week.blockingFirst().items!!.map { it.timeEntryId })

        // The invoice bills the time entry and the expense, with the deposit sent as -50.
        val invoice = api.createActualCostInvoice(CreateActualCostInvoiceRequest(project.projectId, listOf(expense.expenseId),
            listOf(entry.timeEntryId), emptyList(), -50.0, null)).blockingGet()
        // 120 + 50 - 50 = 120: the time, the expense and the negative deposit line.
        assertEquals(120.0, invoice.total!!.value, 0.001)
        val billed = api.getProject(project.projectId).blockingFirst()
        // Once its only entry is invoiced, the project has no minutes left to invoice and shows
        // the 120 of task amount as invoiced.
        assertEquals(0, billed.minutesToBeInvoiced)
        assertEquals(120.0, billed.taskAmountInvoiced!!.value, 0.001)
        val saved = api.getInvoices(project.projectId).blockingGet().items
        assertEquals(listOf(invoice.invoiceId), saved.map { it.invoiceId })
        // The deposit, sent negative as the app sends it, is a line of its own; the saved total is the lines' sum.
        assertEquals(listOf(120.0, -50.0), listOf(saved.single().total!!.value, saved.single().items!!.single { it.name == "Deposit" }.total!!.value))
        // A deposit of 80: 50 credited above, the other 30 on a Project amount invoice, so none is left to credit.
        api.createDepositInvoice(CreateDepositInvoiceRequest(project.projectId, 80.0)).blockingGet()
        api.createEstimatedCostInvoice(CreateEstimatedCostInvoiceRequest(project.projectId, 200.0, -30.0, false, false)).blockingGet()
        val credited = api.getProject(project.projectId).blockingFirst()
        // Deposited and applied values cancel out once all 80 of the deposit has been applied.
        assertEquals(0.0, credited.depositValue!!.value + credited.depositAppliedValue!!.value, 0.001)
        val copy = api.copyProject(CopyProjectRequest(project.projectId, contact.contactId, "Engine 2", null, null, null,
            "DRAFT", "ORGANISATION")).blockingGet()
        // The copy takes over the source project's task list.
        assertEquals(listOf("Design"), copy.tasks!!.map { it.name })
        api.updateProjectState(project.projectId, UpdateProjectStateRequest("CLOSED")).blockingAwait()
        val summary = api.getProjects(mapOf("states" to "CLOSED")).blockingFirst().summary
        // After closing, the closed count is 1, and the copy, created as DRAFT, is the one draft.
        assertEquals(listOf(1, 1), listOf(summary.projectsClosed, summary.projectsDraft))

        shortCode = orgs[0].shortCode
        // Back on the first organisation, none of the projects created under the second are
        // listed.
        assertTrue(api.getProjects(emptyMap()).blockingFirst().items.isEmpty())
    }

    @Test
    fun callsWithoutAValidBearerTokenAreRefused() {
        for (token in listOf(null, "forged")) {
            // test().await() waits for the terminal event, and exactly one error must arrive: an
            // HttpException with 401, both with no header and with an unknown token.
            val error = api(token).getOrganisations().test().await().errors().single()
            assertEquals(401, (error as HttpException).code())
        }
    }
}
