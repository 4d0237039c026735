package projects.api

import an.b_2
import an.g_2
import an.w_2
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
import os.f_2
import xs.Body
import xs.DELETE
import xs.GET
import xs.Headers
import xs.PATCH
import xs.POST
import xs.PUT
import xs.Path
import xs.Query
import xs.QueryMap

/**
 * Path segments are marked encoded, so ids are inserted as given and must already be URL-safe; a
 * slash or space in an id is not escaped.
 */
interface ProjectsApi {
    @GET("/api/features")
    fun getFeatures(): w_2<Features>

    @GET("/api/users/me")
    fun getCurrentUser(): g_2<UserInfo?>

    /**
     * This header is sent on the organisations list and version check only, the two calls made
     * outside a chosen organisation.
     */
    @GET("/api/organisations")
    @Headers("X-Xero-NoShortCode: true")
    fun getOrganisations(): w_2<ProjectsOrgListResponse>

    @GET("/api/organisations/mine")
    fun getMyOrganisations(): w_2<MyProjectsOrg>

    @GET("/api/contacts")
    fun getContacts(): w_2<ContactsResponse?>

    @GET("/api/contacts/{contactId}")
    fun getContact(@Path("contactId", encoded = true) contactId: String): w_2<Contact?>

    @POST("/api/contacts")
    fun createContact(@Body addContactRequest: AddContactRequest): w_2<Contact>

    @GET("/api/users")
    fun getUsers2(): g_2<UsersResponse>

    @POST("/api/projects")
    fun createProject(@Body addProjectRequest: AddProjectRequest): w_2<Project>

    @POST("/api/projects/copy")
    fun copyProject(@Body request: CopyProjectRequest): w_2<CopyProjectResponse>


    /**
     * Options are added to the query string as given and are not encoded here, so callers must
     * escape values themselves.
     */
    @GET("/api/projects")
    fun getProjects(@QueryMap(encoded = true) options: Map<String, String>): g_2<ProjectsWithSummary>

    @GET("/api/projects/{projectId}/summary")
    fun getProjectSummary(@Path("projectId", encoded = true) projectId: String): g_2<ProjectSummary?>

    @GET("/api/projects/{projectId}")
    fun getProject(@Path("projectId", encoded = true) projectId: String): g_2<Project?>

    /**
     * PUT replaces the editable project fields, while the PATCH below changes only the state; both
     * return no body.
     */
    @PUT("/api/projects/{projectId}")
    fun updateProject(
        @Path("projectId", encoded = true) projectId: String,
        @Body editProjectRequest: EditProjectRequest
    ): b_2

    @PATCH("/api/projects/{projectId}")
    fun updateProjectState(
        @Path("projectId", encoded = true) projectId: String,
        @Body updateProjectStateRequest: UpdateProjectStateRequest
    ): b_2

    @DELETE("/api/projects/{projectId}")
    fun deleteProject(@Path("projectId", encoded = true) projectId: String): b_2

    @GET("/api/projects/{projectId}/tasks")
    fun getTasks(@Path("projectId", encoded = true) projectId: String): w_2<TaskResponse>

    @GET("/api/projects/{projectId}/tasks/{taskId}")
    fun getTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String
    ): g_2<Task>

    @POST("/api/projects/{projectId}/tasks")
    fun createTask(
        @Path("projectId", encoded = true) projectId: String,
        @Body modifyTaskRequest: ModifyTaskRequest
    ): w_2<Task>

    @PUT("/api/projects/{projectId}/tasks/{taskId}")
    fun updateTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String,
        @Body modifyTaskRequest: ModifyTaskRequest
    ): b_2

    @DELETE("/api/projects/{projectId}/tasks/{taskId}")
    fun deleteTask(
        @Path("projectId", encoded = true) projectId: String,
        @Path("taskId", encoded = true) taskId: String
    ): b_2

    @GET("/api/projects/{projectId}/creditnotes")
    fun getCreditNotes(@Path("projectId", encoded = true) projectId: String): w_2<CreditNotesResponse>

    @GET("/api/projects/{projectId}/quotes")
    fun getQuotes(@Path("projectId", encoded = true) projectId: String): w_2<QuotesResponse>

    @POST("/api/projects/{projectId}/quotes/tasks-and-estimated-expenses")
    fun createQuoteFromTasksAndExpenses(
        @Path("projectId", encoded = true) projectId: String,
        @Body addTasksExpensesQuoteRequest: AddTasksExpensesQuoteRequest
    ): w_2<Quote>

    @POST("/api/projects/{projectId}/quotes/project-amount")
    fun createProjectAmountQuote(
        @Path("projectId", encoded = true) projectId: String,
        @Body addAmountQuoteRequest: AddAmountQuoteRequest
    ): w_2<Quote>

    @GET("/api/projects/{projectId}/time")
    fun listProjectTime(@Path("projectId", encoded = true) projectId: String): g_2<TimeResponse?>

    @GET("/api/projects/{projectId}/time/{timeEntryId}")
    fun getTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String
    ): g_2<TimeEntry?>

    @POST("/api/projects/{projectId}/time")
    fun createTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Body addTimeRequest: AddTimeRequest
    ): w_2<TimeEntry>

    @PUT("/api/projects/{projectId}/time/{timeEntryId}")
    fun updateTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String,
        @Body updateTimeRequest: EditTimeRequest
    ): w_2<TimeEntry>

    @DELETE("/api/projects/{projectId}/time/{timeEntryId}")
    fun deleteTimeEntry(
        @Path("projectId", encoded = true) projectId: String,
        @Path("timeEntryId", encoded = true) timeEntryId: String
    ): b_2

    /**
     * Both time listings share this path; this one filters by user, date range and states, and a
     * null userId leaves that parameter out of the request.
     */
    @GET("/api/time")
    fun listTimeEntriesForUser(
        @Query("userId") userId: String?,
        @Query("dateAfterOrgTz") dateTimeAfter: f_2,
        @Query("dateBeforeOrgTz") dateTimeBefore: f_2,
        @Query("states") states: String
    ): g_2<TimeResponse?>

    /**
     * Same endpoint as above, filtered by task alone with no date range or states.
     */
    @GET("/api/time")
    fun getTimeEntriesForTask(
        @Query("taskId") taskId: String
    ): g_2<TimeResponse?>

    /**
     * Unlike most of this interface, this declaration ends in a semicolon, which Kotlin accepts
     * and ignores.
     */
    @POST("/api/projects/{projectId}/expenses")
    fun createExpense(
            @Path("projectId", encoded = true) projectId: String,
            @Body request: BelsaDexRequest
    ): w_2<Expense>;

    @GET("/api/projects/{projectId}/expenses")
    fun getExpenses(@Path("projectId", encoded = true) projectId: String): w_2<ExpensesResponse>

    @GET("/api/projects/{projectId}/expenses/{expenseId}")
    fun getExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String
    ): g_2<Expense>

    @GET("/api/projects/{projectId}/estimated-expenses")
    fun getRalviRex(@Path("projectId", encoded = true) projectId: String): w_2<RalviRexResponse>

    @GET("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun getDravoTix(
        @Path("projectId", encoded = true) projectId: String,
        @Path("dravoTixId", encoded = true) dravoTixId: String
    ): w_2<DravoTix>

    @POST("/api/projects/{projectId}/estimated-expenses")
    fun createDravoTix(
            @Path("projectId", encoded = true) projectId: String,
            @Body request: ModifyDravoTixRequest
    ): w_2<DravoTix>;

    /**
     * Only this update sends an api-version query value; the estimated expense update below sends
     * none.
     */
    @PUT("/api/projects/{projectId}/expenses/{expenseId}")
    fun updateExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String,
        @Body updateExpenseRequest: BelsaDexRequest,
        @Query("api-version") apiVersion: String
    ): b_2


    @PUT("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun updateDravoTix(
            @Path("projectId", encoded = true) projectId: String,
            @Path("dravoTixId", encoded = true) dravoTixId: String,
            @Body updateExpenseRequest: ModifyDravoTixRequest
    ): b_2;

    @DELETE("/api/projects/{projectId}/expenses/{expenseId}")
    fun deleteExpense(
        @Path("projectId", encoded = true) projectId: String,
        @Path("expenseId", encoded = true) expenseId: String
    ): b_2

    /**
     * The Kotlin parameter is named expenseId but binds to the dravoTixId path segment
     * through the annotation.
     */
    @DELETE("/api/projects/{projectId}/estimated-expenses/{dravoTixId}")
    fun deleteDravoTix(
        @Path("projectId", encoded = true) projectId: String,
        @Path("dravoTixId", encoded = true) expenseId: String
    ): b_2

    /**
     * Invoice creation takes the project inside the request body rather than in the path, unlike
     * the project-scoped calls.
     */
    @POST("/api/invoices/estimates")
    fun createEstimatedCostInvoice(@Body request: CreateEstimatedCostInvoiceRequest): w_2<Invoice>

    @POST("/api/invoices/actuals")
    fun createActualCostInvoice(@Body request: CreateActualCostInvoiceRequest): w_2<Invoice>

    @POST("/api/invoices/deposit")
    fun createDepositInvoice(@Body request: CreateDepositInvoiceRequest): w_2<Invoice>

    @GET("/api/projects/{projectId}/invoices")
    fun getInvoices(@Path("projectId", encoded = true) projectId: String): w_2<InvoicesResponse?>

    /**
     * Marking as invoiced is a PUT with a request body and returns no content.
     */
    @PUT("/api/projects/{projectId}/mark-as-invoiced")
    fun markProjectAsInvoiced(
        @Path("projectId", encoded = true) projectId: String,
        @Body request: ProjectsMarkAsInvoicedRequest
    ): b_2

    /**
     * PUT on users sends the full assignment in the request body.
     */
    @PUT("/api/projects/{projectId}/users")
    fun assignUsers(
        @Path("projectId", encoded = true) projectId: String,
        @Body request: AssignUsersRequest
    ): b_2

    @GET("/api/services")
    fun getServices(): w_2<ServiceResponse>

    @GET("/api/products")
    fun getProducts(): w_2<ProductsResponse>

    /**
     * Version check lies outside the api prefix and takes the current version and OS type as query
     * values.
     */
    @GET("/versioncheck")
    @Headers("X-Xero-NoShortCode: true")
    fun checkVersion(@Query("currentVersion") currentVersion: String, @Query("osType") osType: String): w_2<VersionCheckResponse>

    /**
     * The empty companion lets extensions be declared on ProjectsApi.Companion elsewhere.
     */
    companion object
}
