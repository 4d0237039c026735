/*
 * Declares the Retrofit endpoints of the projects backend, one method per HTTP call, covering
 * projects and their tasks, time entries, expenses, estimated expenses, quotes, invoices and
 * credit notes. Retrofit generates the implementation, and a request runs only when the returned
 * RxJava Single, Flowable or Completable is subscribed to. Single carries one-shot fetches and
 * creates. Completable is used where only success matters and no body is read. Flowable is used
 * for reads that feed reactive streams. Path and query values marked encoded are inserted as
 * given, so callers must pass identifiers that are already URL-safe.
 */
package projects.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.contacts.AddContactRequest
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.contacts.ContactsResponse
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNotesResponse
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.RalviRexResponse
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.expense.ExpensesResponse
import com.obvedex.projects.infrastructure.data.model.expense.ModifyDravoTixRequest
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.infrastructure.data.model.features.Features
import com.obvedex.projects.infrastructure.data.model.inventory.ProductsResponse
import com.obvedex.projects.infrastructure.data.model.inventory.ServiceResponse
import com.obvedex.projects.infrastructure.data.model.invoice.CreateActualCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateDepositInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateEstimatedCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.invoice.InvoicesResponse
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectResponse
import com.obvedex.projects.infrastructure.data.model.project.EditProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.MyProjectsOrg
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsMarkAsInvoicedRequest
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrgListResponse
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import com.obvedex.projects.infrastructure.data.model.project.UpdateProjectStateRequest
import com.obvedex.projects.infrastructure.data.model.quote.AddAmountQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.AddTasksExpensesQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import com.obvedex.projects.infrastructure.data.model.quote.QuotesResponse
import com.obvedex.projects.infrastructure.data.model.tasks.ModifyTaskRequest
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.tasks.TaskResponse
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.infrastructure.data.model.time.TimeResponse
import com.obvedex.projects.infrastructure.data.model.user.AssignUsersRequest
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.infrastructure.data.model.user.UsersResponse
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import org.threeten.bp.LocalDateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the configured base
 * URL and ignores any path segment the base URL itself carries.
 */
interface ProjectsApi {
    @GET("/api/features")
    fun getFeatures(): Single<Features>

    @GET("/api/users/me")
    fun getCurrentUser(): Flowable<UserInfo>

    /**
     * This static header is sent only on this request and on checkVersion; every other endpoint
     * goes without it.
     */
    @GET("/api/organisations")
    @Headers("X-Xero-NoShortCode: true")
    fun getOrganisations(): Single<ProjectsOrgListResponse>

    @GET("/api/organisations/mine")
    fun getMyOrganisations(): Single<MyProjectsOrg>

    @GET("/api/contacts")
    fun getContacts(): Single<ContactsResponse>

    /**
     * With encoded = true, contactId is written into the path verbatim, so an id holding a slash,
     * space or percent sign must already be percent-encoded or it alters the URL.
     */
    @GET("/api/contacts/{contactId}")
    fun getContact(@Path("contactId", encoded = true) contactId: String): Single<Contact>

    @POST("/api/contacts")
    fun createContact(@Body addContactRequest: AddContactRequest): Single<Contact>

    /**
     * Through Retrofit's RxJava adapter, a Flowable endpoint emits the one parsed response and
     * then completes, like the other Flowable reads here.
     */
    @GET("/api/users")
    fun getUsers2(): Flowable<UsersResponse>

    @POST("/api/projects")
    fun createProject(@Body addProjectRequest: AddProjectRequest): Single<Project>

    @POST("/api/projects/copy")
    fun copyProject(@Body request: CopyProjectRequest): Single<CopyProjectResponse>


    /**
     * Each map entry becomes one query parameter, and with encoded = true keys and values go out
     * unescaped, so the caller does the encoding. An empty map sends the request with no query
     * string.
     */
    @GET("/api/projects")
    fun getProjects(@QueryMap(encoded = true) options: Map<String, String>): Flowable<ProjectsWithSummary>

    @GET("/api/projects/{projectId}/summary")
    fun getProjectSummary(@Path("projectId", encoded = true) projectId: String): Flowable<ProjectSummary>

    @GET("/api/projects/{projectId}")
    fun getProject(@Path("projectId", encoded = true) projectId: String): Flowable<Project>

    /**
     * This is a PUT with the full EditProjectRequest. updateProjectState below is a PATCH carrying
     * only UpdateProjectStateRequest. Both return Completable, so neither reads a response body.
     */
    @PUT("/api/projects/{projectId}")
    fun updateProject(
        @Path("projectId", encoded = true) projectId: String,
        @Body editProjectRequest: EditProjectRequest
    ): Completable

    @PATCH("/api/projects/{projectId}")
    fun updateProjectState(
        @Path("projectId", encoded = true) projectId: String,
        @Body updateProjectStateRequest: UpdateProjectStateRequest
    ): Completable

    /**
     * The Completable completes on a successful status; a non-2xx response arrives as an
     * HttpException in onError.
     */
    @DELETE("/api/projects/{projectId}")
    fun deleteProject(@Path("projectId", encoded = true) projectId: String): Completable

    @GET("/api/projects/{projectId}/tasks")
    fun getTasks(@Path("projectId", encoded = true) projectId: String): Single<TaskResponse>

    /**
     * Single-item reads such as this one return Flowable, while list reads such as getTasks return
     * Single, so callers combine them with different operators.
     */
    @GET("/api/projects/{projectId}/tasks/{taskId}")
    fun getTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String
    ): Flowable<Task>

    @POST("/api/projects/{projectId}/tasks")
    fun createTask(
        @Path("projectId", encoded = true) projectId: String,
        @Body modifyTaskRequest: ModifyTaskRequest
    ): Single<Task>

    @PUT("/api/projects/{projectId}/tasks/{taskId}")
    fun updateTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String,
        @Body modifyTaskRequest: ModifyTaskRequest
    ): Completable

    @DELETE("/api/projects/{projectId}/tasks/{taskId}")
    fun deleteTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String
    ): Completable

    /**
     * CreditNotesRepository maps this response down to its items list.
     */
    @GET("/api/projects/{projectId}/creditnotes")
    fun getCreditNotes(@Path("projectId", encoded = true) projectId: String): Single<CreditNotesResponse>

    @GET("/api/projects/{projectId}/quotes")
    fun getQuotes(@Path("projectId", encoded = true) projectId: String): Single<QuotesResponse>

    /**
     * Quotes are created through one of two sub-routes, either from tasks and estimated expenses
     * or from a project amount; both return the created Quote.
     */
    @POST("/api/projects/{projectId}/quotes/tasks-and-estimated-expenses")
    fun createQuoteFromTasksAndExpenses(
        @Path("projectId", encoded = true) projectId: String,
        @Body addTasksExpensesQuoteRequest: AddTasksExpensesQuoteRequest
    ): Single<Quote>

    @POST("/api/projects/{projectId}/quotes/project-amount")
    fun createProjectAmountQuote(
        @Path("projectId", encoded = true) projectId: String,
        @Body addAmountQuoteRequest: AddAmountQuoteRequest
    ): Single<Quote>

    @GET("/api/projects/{projectId}/time")
    fun listProjectTime(@Path("projectId", encoded = true) projectId: String): Flowable<TimeResponse>

    @GET("/api/projects/{projectId}/time/{timeEntryId}")
    fun getTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String
    ): Flowable<TimeEntry>

    /**
     * Creating and updating time entries both return the saved TimeEntry. Project and task
     * updates, by contrast, return Completable.
     */
    @POST("/api/projects/{projectId}/time")
    fun createTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Body addTimeRequest: AddTimeRequest
    ): Single<TimeEntry>

    @PUT("/api/projects/{projectId}/time/{timeEntryId}")
    fun updateTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String,
        @Body updateTimeRequest: EditTimeRequest
    ): Single<TimeEntry>

    @DELETE("/api/projects/{projectId}/time/{timeEntryId}")
    fun deleteTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String
    ): Completable

    /**
     * A null userId makes Retrofit omit that parameter, so the query is then filtered by dates and
     * states alone. The two LocalDateTime bounds pass through Retrofit's string conversion for
     * query values, and states is a single string, so several states must be joined by the caller.
     */
    @GET("/api/time")
    fun listTimeEntriesForUser(
        @Query("userId") userId: String?,
        @Query("dateAfterOrgTz") dateTimeAfter: LocalDateTime,
        @Query("dateBeforeOrgTz") dateTimeBefore: LocalDateTime,
        @Query("states") states: String
    ): Flowable<TimeResponse>

    /**
     * This hits the same /api/time resource as listTimeEntriesForUser, filtered by taskId instead
     * of user and date range.
     */
    @GET("/api/time")
    fun getTimeEntriesForTask(
        @Query("taskId") taskId: String
    ): Flowable<TimeResponse>

    /**
     * Expenses and estimated expenses are separate resources under the project. BelsaDexRequest is
     * the body for both creating and updating expenses, and ModifyDravoTixRequest for both
     * creating and updating estimated expenses.
     */
    @POST("/api/projects/{projectId}/expenses")
    fun createExpense(
            @Path("projectId", encoded = true) projectId: String,
            @Body request: BelsaDexRequest
    ): Single<Expense>;

    @GET("/api/projects/{projectId}/expenses")
    fun getExpenses(@Path("projectId", encoded = true) projectId: String): Single<ExpensesResponse>

    @GET("/api/projects/{projectId}/expenses/{expenseId}")
    fun getExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String
    ): Flowable<Expense>

    @GET("/api/projects/{projectId}/estimated-expenses")
    fun getRalviRex(@Path("projectId", encoded = true) projectId: String): Single<RalviRexResponse>

    @GET("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun getDravoTix(
        @Path("projectId", encoded = true) projectId: String,
        @Path("dravoTixId", encoded = true) dravoTixId: String
    ): Single<DravoTix>

    @POST("/api/projects/{projectId}/estimated-expenses")
    fun createDravoTix(
            @Path("projectId", encoded = true) projectId: String,
            @Body request: ModifyDravoTixRequest
    ): Single<DravoTix>;

    /**
     * Only this update sends an api-version query value, supplied by the caller on each call;
     * updateDravoTix below takes no such parameter.
     */
    @PUT("/api/projects/{projectId}/expenses/{expenseId}")
    fun updateExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String,
        @Body updateExpenseRequest: BelsaDexRequest,
        @Query("api-version") apiVersion: String
    ): Completable


    @PUT("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun updateDravoTix(
            @Path("projectId", encoded = true) projectId: String,
            @Path("dravoTixId", encoded = true) dravoTixId: String,
            @Body updateExpenseRequest: ModifyDravoTixRequest
    ): Completable;

    @DELETE("/api/projects/{projectId}/expenses/{expenseId}")
    fun deleteExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String
    ): Completable

    /**
     * The Kotlin parameter is named expenseId but binds to the dravoTixId path segment
     * through the annotation.
     */
    @DELETE("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun deleteDravoTix(
        @Path("projectId", encoded = true) projectId: String,
        @Path("dravoTixId", encoded = true) expenseId: String
    ): Completable

    /**
     * The three invoice-creation routes sit under /api/invoices rather than a project path, so any
     * project reference has to travel inside the request body.
     */
    @POST("/api/invoices/estimates")
    fun createEstimatedCostInvoice(@Body request: CreateEstimatedCostInvoiceRequest): Single<Invoice>

    @POST("/api/invoices/actuals")
    fun createActualCostInvoice(@Body request: CreateActualCostInvoiceRequest): Single<Invoice>

    @POST("/api/invoices/deposit")
    fun createDepositInvoice(@Body request: CreateDepositInvoiceRequest): Single<Invoice>

    @GET("/api/projects/{projectId}/invoices")
    fun getInvoices(@Path("projectId", encoded = true) projectId: String): Single<InvoicesResponse>

    /**
     * Returns Completable, so no updated project comes back; a caller showing project data must
     * fetch it again after completion.
     */
    @PUT("/api/projects/{projectId}/mark-as-invoiced")
    fun markProjectAsInvoiced(
        @Path("projectId", encoded = true) projectId: String,
        @Body request: ProjectsMarkAsInvoicedRequest
    ): Completable

    /**
     * Sent as a PUT with the whole AssignUsersRequest body, and the Completable reports only
     * success or failure.
     */
    @PUT("/api/projects/{projectId}/users")
    fun assignUsers(
        @Path("projectId", encoded = true) projectId: String,
        @Body request: AssignUsersRequest
    ): Completable

    @GET("/api/services")
    fun getServices(): Single<ServiceResponse>

    @GET("/api/products")
    fun getProducts(): Single<ProductsResponse>

    /**
     * Both query values are required Strings, appended as currentVersion and osType. The call
     * shares the static header with getOrganisations.
     */
    @GET("/versioncheck")
    @Headers("X-Xero-NoShortCode: true")
    fun checkVersion(@Query("currentVersion") currentVersion: String, @Query("osType") osType: String): Single<VersionCheckResponse>

    /**
     * The empty companion lets other code declare extension functions or properties on
     * ProjectsApi.Companion.
     */
    companion object
}
