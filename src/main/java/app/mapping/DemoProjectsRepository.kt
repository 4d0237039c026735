/*
 * Serves the ProjectsApi contract for a demo mode, answering from the local ProjectsDatabase and
 * bundled JSON assets instead of a remote service. seedDemoData parses the asset files on the IO
 * scheduler and inserts each response's items through the DAOs. After that, reads take the first
 * emission of a DAO query and wrap it in the matching response type. Create methods build new
 * model objects with random UUIDs and write them in doOnSuccess, so nothing is stored until the
 * returned Single is subscribed and succeeds. Invoice creation goes through the private line-item
 * builders, which compute each line total before the invoice total is summed. Reads see the demo
 * rows only after seeding has finished.
 */
package app.mapping

import amount.toDouble
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import android.annotation.SuppressLint
import android.content.Context
import app.datetime.roundToPlaces
import app.datetime.totalEstimate
import app.support.AssetLoader
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.database.ProjectsDatabase
import com.obvedex.projects.infrastructure.data.model.Amount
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
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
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
import com.obvedex.projects.infrastructure.data.model.project.Summary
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
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import projects.api.ProjectsApi
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.io.IOException
import java.util.UUID
import kotlin.math.min

/**
 * Each override returns a cold Rx source, so database reads and writes happen when the caller
 * subscribes, on the caller's scheduler, except seedDemoData, which picks its own. The repository
 * shares one state between calls: the injected database and the lazily parsed demo user.
 */
class DemoProjectsRepository(
    private val context: Context,
    private val database: ProjectsDatabase,
    private val moshi: Moshi
) : ProjectsApi {

    /**
     * Lives on the companion so callers can build a demo organisation without an instance;
     * getMyOrganisations uses it with the default class and time zone. Currency, the two country
     * fields and the status passed to MyProjectsOrg are fixed values, and the name and short code
     * are each passed twice in positional order.
     */
    companion object {
        /**
         * Creates a demo organisation.
         * @param shortCode Organization short code
         * @param name Organization name
         * @param orgClass Organization class
         * @param timeZone Organization time zone
         */
        fun createDemoOrg(
            shortCode: String,
            name: String,
            orgClass: String = "DEMO",
            timeZone: String = "Pacific/Auckland"
        ): MyProjectsOrg = MyProjectsOrg(
            name,
            name,
            shortCode,
            shortCode,
            "NZD",
            timeZone,
            "NZ",
            "NZ",
            orgClass,
            "ACTIVE",
            true
        )
    }

    /**
     * Palette that randomColor draws from when createContact needs an avatar colour; changing its
     * size needs no other edit because the index is derived from accentColors.size.
     */
    private val accentColors = arrayOf("#f6534e", "#2baaed", "#57c40a", "#f8a900", "#51daaf", "#2baaed", "#b450c8", "#3adcf6")

    /**
     * Parsed once, on the first access from getCurrentUser, listTimeEntriesForUser or
     * createTimeEntry, then reused. A Kotlin lazy initializer that throws stores no value, so the
     * next access retries the parse.
     */
    private val userInfo by lazy {
        try {
            // The !! turns a JSON literal null into a NullPointerException, which neither catch
            // block handles, so it propagates without the debug log line.
            moshi.adapter(UserInfo::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoUser.json"))!!
        } catch (e: JsonDataException) {
            timber.log.Timber.d(e, "Exception Mapping .json to Object")
            throw e
        } catch (e: IOException) {
            timber.log.Timber.d(e, "Exception Mapping .json to Object")
            throw e
        }
    }

    /**
     * Picks an element uniformly from accentColors.
     */
    private fun randomColor(): String {
        // Math.random() is in [0, 1), so the product stays below size; the min is a guard for the
        // top bound. Example with 8 colours: 0.99 × 8 = 7.92, truncated to 7, the last index.
        val index = min((accentColors.size * Math.random()).toInt(), accentColors.size - 1)
        return accentColors[index]
    }

    /**
     * Maps a missing value to 0.0 so model fields that need an Amount always get one; compare
     * toAmountOrNull, which keeps null.
     */
    private fun toAmount(value: Double?): Amount = Amount("", value ?: 0.0)

    /**
     * Keeps absence visible: a null input gives a null Amount, and any number, 0.0 included, is
     * wrapped.
     */
    private fun toAmountOrNull(value: Double?): Amount? {
        if (value == null) {
            return null
        }
        return Amount("", value)
    }

    /**
     * Demo mode advertises no features: both lists are empty.
     */
    private fun createDemoFeatures(): Features {
        return Features(emptyList(), emptyList())
    }

    /**
     * Fills the tables from assets in a fixed order, going by what each DAO stores: projects
     * through the location DAO, the summary through the sync DAO, invoices through settings,
     * quotes through geofence, credit notes through task, tasks through cache, expenses through
     * user, DravoTix through the time-entry DAO, time entries through timesheet, users through
     * report and contacts through the project DAO. A parse failure is logged and rethrown, which
     * stops the remaining files from loading.
     */
    private fun loadDemoData() {
        with(database) {
            // Only the activity DAO is cleared here; the other tables receive inserts without a
            // prior clear.
            getActivityDao().clearAll()

            // ProjectsWithSummary carries both the project rows and the summary row that
            // getProjects later reads back.
            val projectsWithSummary = try {
                moshi.adapter(ProjectsWithSummary::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoProjectsList.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            // Spread operator: the DAO insert takes a vararg, so the list is turned into an array
            // first.
            getLocationDao().insert(*(projectsWithSummary.items.toTypedArray()))
            getSyncDao().insert(projectsWithSummary.summary)

            // The invoice, quote and credit-note blocks follow the same parse-log-rethrow pattern;
            // only the asset name and target DAO differ.
            val invoices = try {
                moshi.adapter(InvoicesResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoInvoices.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            getSettingsDao().insert(*(invoices.items.toTypedArray()))

            val quotes = try {
                moshi.adapter(QuotesResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoQuotes.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            getGeofenceDao().insert(*(quotes.items.toTypedArray()))

            val creditNotes = try {
                moshi.adapter(CreditNotesResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoCreditNotes.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            // From here on the response items are nullable, so a missing list inserts an empty
            // array instead of failing.
            getTaskDao().insert(*(creditNotes.items?.toTypedArray() ?: arrayOf()))

            val tasks = try {
                moshi.adapter(TaskResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoTasks.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            getCacheDao().insert(*(tasks.items?.toTypedArray() ?: arrayOf()))

            val expenses = try {
                moshi.adapter(ExpensesResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoExpenses.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            getUserDao().insert(*(expenses.items?.toTypedArray() ?: arrayOf()))

            val ralviRex = try {
                moshi.adapter(RalviRexResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoRalviRex.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            // The explicit element type is needed because arrayOf() with no arguments cannot infer
            // DravoTix from the elvis alone.
            getTimeEntryDao().insert(*(ralviRex.items?.toTypedArray() ?: arrayOf<DravoTix>()))

            // Demo time entries are shifted forward by the days passed since the demo data was recorded
            val today = LocalDateTime.now()
            // Fixed midnight reference moment that the time-entry asset was recorded against.
            val demoTime = LocalDateTime.of(2018, 5, 24, 0, 0)
            // Whole days elapsed, with any partial day dropped. Because the reference is midnight,
            // an entry dated on the reference day lands on today, and one dated two days earlier
            // lands two days before today. The shift is applied once, at load time; later reads
            // return the stored, already shifted dates.
            val demoDaysAgo = ChronoUnit.DAYS.between(demoTime, today)

            val times = try {
                moshi.adapter(TimeResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoTimeEntries.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            // Entries are copied with the shifted date rather than mutated, then inserted in one
            // vararg call.
            getTimesheetDao().insert(*((times.items?.map {
                // Every entry in the asset must have a date; a null date throws and aborts loading
                // of users and contacts.
                val date = it.date!!
                it.copy(date = date.plusDays(demoDaysAgo))
            } ?: emptyList()).toTypedArray()))

            val users = try {
                moshi.adapter(UsersResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoUsers.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            getReportDao().insert(*(users.items?.toTypedArray() ?: arrayOf()))

            val contacts = try {
                moshi.adapter(ContactsResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoContacts.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }

            // Contacts are the last table written, so createProject and the invoice builders that
            // look up contacts depend on this whole chain succeeding.
            getProjectDao().insert(*(contacts.items?.toTypedArray() ?: arrayOf()))
        }
    }

    /**
     * Fire-and-forget: the load runs on the IO scheduler and the caller gets no handle, so callers
     * cannot tell when seeding has finished. Reads issued before then may see empty tables.
     */
    fun seedDemoData() {
        // fromAction defers loadDemoData until subscribe(), which happens at the end of this
        // chain.
        Completable.fromAction {
            loadDemoData()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Combines one query's project rows with the first summary row into a single
     * ProjectsWithSummary emission.
     */
    override fun getProjects(options: Map<String, String>): Flowable<ProjectsWithSummary> {
        // The states option is passed through as is; when the caller supplies none, the
        // in-progress filter value is used.
        val projectList = database.getLocationDao().observeByState(options["states"] ?: "INPROGRESS").firstOrError()
        val projectsSummary = database.getSyncDao().getAll().firstOrError()
        // zip waits for both Singles; an empty summary table yields Summary.empty() instead of an
        // error, while an absent project emission makes the whole call fail.
        return Single.zip(projectList, projectsSummary) { projectsList, summaryList ->
            ProjectsWithSummary(
                items = projectsList,
                summary = summaryList.firstOrNull() ?: Summary.empty()
            )
        }.toFlowable()
    }

    /**
     * firstOrError takes one snapshot of the query. An empty result list makes first() throw
     * NoSuchElementException inside map, which RxJava delivers as onError.
     */
    override fun getProject(projectId: String): Flowable<Project> {
        return database.getLocationDao().getById(projectId)
            .firstOrError()
            .map { it.first() }
            .toFlowable()
    }

    /**
     * Constant summary; it does not read the database.
     */
    override fun getProjectSummary(projectId: String): Flowable<ProjectSummary> {
        return Flowable.just(ProjectSummary(0, 0, 0, true))
    }

    /**
     * The week query uses the calendar day of dateTimeAfter and the given user id, falling back to
     * the demo user's id when it is null.
     */
    override fun listTimeEntriesForUser(userId: String?, dateTimeAfter: LocalDateTime, dateTimeBefore: LocalDateTime, states: String): Flowable<TimeResponse> {
        // first(emptyList()) completes with an empty list when the DAO stream ends without
        // emitting, so this call does not error on that case, unlike the firstOrError reads.
        return database.getTimesheetDao().observeByWeek(dateTimeAfter.toLocalDate(), userId ?: userInfo.userId)
            .first(emptyList())
            .map { TimeResponse(items = it) }
            .toFlowable()
    }

    /**
     * Returns an empty organisation list without reading the database.
     */
    override fun getOrganisations(): Single<ProjectsOrgListResponse> {
        return Single.just(ProjectsOrgListResponse(items = emptyList()))
    }

    /**
     * Always the same single demo organisation, built by createDemoOrg.
     */
    @SuppressLint("VisibleForTests")
    override fun getMyOrganisations(): Single<MyProjectsOrg> {
        return Single.just(createDemoOrg("demo-org", "Demo Organization"))
    }

    /**
     * One snapshot of the project's time entries wrapped in TimeResponse; an ended stream gives an
     * empty list.
     */
    override fun listProjectTime(projectId: String): Flowable<TimeResponse> {
        return database.getTimesheetDao().observeByProjectId(projectId)
            .first(emptyList())
            .map { TimeResponse(items = it) }
            .toFlowable()
    }

    /**
     * Looks the entry up by both ids; no match gives a NoSuchElementException error from first().
     */
    override fun getTimeEntry(projectId: String, timeEntryId: String): Flowable<TimeEntry> {
        return database.getTimesheetDao().observeByProjectAndId(projectId, timeEntryId)
            .firstOrError()
            .map { it.first() }
            .toFlowable()
    }

    /**
     * Three lookups run together: the project and task named in the request body, and the existing
     * entry addressed by the path ids. The entry can therefore be moved to another project or
     * task, whose names and contact fields are copied onto it.
     */
    override fun updateTimeEntry(projectId: String, timeEntryId: String, updateTimeRequest: EditTimeRequest): Single<TimeEntry> {
        return Single.zip(
            database.getLocationDao().getById(updateTimeRequest.projectId).firstOrError(),
            database.getCacheDao().getById(updateTimeRequest.taskId).firstOrError(),
            database.getTimesheetDao().observeByProjectAndId(projectId, timeEntryId).firstOrError()
        ) { projectList, taskList, timeEntryList ->
            Triple(projectList.last(), taskList.last(), timeEntryList.last())
        }.map { (project, task, timeEntry) ->
            timeEntry.copy(
                duration = updateTimeRequest.duration ?: timeEntry.duration,
                description = updateTimeRequest.description,
                date = updateTimeRequest.date,
                contactId = project.contactId,
                contactName = project.contactName,
                contactAvatarColour = project.contactAvatarColour,
                projectId = project.projectId,
                projectName = project.name,
                taskId = task.taskId,
                taskName = task.name
            )
        }.doOnSuccess { database.getTimesheetDao().update(it) }
    }

    /**
     * fromCallable builds the empty Features on each subscription.
     */
    override fun getFeatures(): Single<Features> =
        Single.fromCallable { createDemoFeatures() }

    /**
     * Every row returned for the id gets the new status; the write happens inside fromAction, so
     * only after the lookup succeeds.
     */
    override fun updateProjectState(projectId: String, updateProjectStateRequest: UpdateProjectStateRequest): Completable {
        return database.getLocationDao().getById(projectId).firstOrError()
            .flatMapCompletable { projects ->
                Completable.fromAction {
                    // copy keeps all other project fields; update relies on the row's existing
                    // key.
                    projects.forEach { database.getLocationDao().update(it.copy(status = updateProjectStateRequest.status)) }
                }
            }
    }

    /**
     * Products are not stored in the database; the asset is re-read and parsed on each
     * subscription, and parse errors are logged and reach the subscriber.
     */
    override fun getProducts(): Single<ProductsResponse> = Single.fromCallable {
        try {
            moshi.adapter(ProductsResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoProducts.json"))!!
        } catch (e: JsonDataException) {
            timber.log.Timber.d(e, "Exception Mapping .json to Object")
            throw e
        } catch (e: IOException) {
            timber.log.Timber.d(e, "Exception Mapping .json to Object")
            throw e
        }
    }

    /**
     * Same deferred parse as getProducts, for the services asset.
     */
    override fun getServices(): Single<ServiceResponse> =
        Single.fromCallable {
            try {
                moshi.adapter(ServiceResponse::class.java).fromJson(AssetLoader.readAssetAsString(context, "demoServices.json"))!!
            } catch (e: JsonDataException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            } catch (e: IOException) {
                timber.log.Timber.d(e, "Exception Mapping .json to Object")
                throw e
            }
        }

    /**
     * Completes without reading or writing the database.
     */
    override fun updateTask(projectId: String, taskId: String, modifyTaskRequest: ModifyTaskRequest): Completable =
        Completable.complete()

    /**
     * Deletion runs only when the returned Completable is subscribed.
     */
    override fun deleteProject(projectId: String): Completable {
        return Completable.fromAction { database.getLocationDao().deleteByIds(projectId) }
    }

    /**
     * Tasks for one project from a single snapshot; an ended stream yields an empty TaskResponse.
     */
    override fun getTasks(projectId: String): Single<TaskResponse> {
        return database.getCacheDao().getByProjectId(projectId)
            .first(emptyList())
            .map { TaskResponse(items = it) }
    }

    /**
     * Only taskId is used for the lookup; an empty result turns into an error through first().
     */
    override fun getTask(
        projectId: String,
        taskId: String
    ): Flowable<Task> =
        database.getCacheDao()
            .getById(taskId)
            .firstOrError()
            .map { it.first() }
            .toFlowable()

    /**
     * Snapshot of time entries for one task, empty when the stream ends without data.
     */
    override fun getTimeEntriesForTask(taskId: String): Flowable<TimeResponse> {
        return database.getTimesheetDao().observeByTaskId(taskId)
            .first(emptyList())
            .map { TimeResponse(items = it) }
            .toFlowable()
    }

    /**
     * Expenses come from the user DAO, filtered by project.
     */
    override fun getExpenses(projectId: String): Single<ExpensesResponse> {
        return database.getUserDao().getByProjectId(projectId)
            .first(emptyList())
            .map { ExpensesResponse(items = it) }
    }

    /**
     * RalviRexResponse wraps the DravoTix rows stored through the time-entry DAO for this project.
     */
    override fun getRalviRex(projectId: String): Single<RalviRexResponse> {
        return database.getTimeEntryDao().getByProjectId(projectId)
            .first(emptyList())
            .map { RalviRexResponse(items = it) }
    }

    /**
     * Looked up by the DravoTix id alone; projectId does not take part in the query.
     */
    override fun getDravoTix(projectId: String, dravoTixId: String): Single<DravoTix> {
        return database.getTimeEntryDao().getById(dravoTixId)
            .firstOrError()
            .map { it.first() }
    }

    /**
     * Defers the lazy parse until subscription, so a parse failure reaches the subscriber as an
     * error instead of throwing at call time.
     */
    override fun getCurrentUser(): Flowable<UserInfo> {
        return Flowable.fromCallable { userInfo }
    }

    /**
     * Every stored user in one response; fails if the stream ends without emitting.
     */
    override fun getUsers2(): Flowable<UsersResponse> {
        return database.getReportDao().getAll()
            .firstOrError()
            .map { UsersResponse(items = it) }
            .toFlowable()
    }

    /**
     * Looked up by expenseId alone; no row leads to an error from first().
     */
    override fun getExpense(projectId: String, expenseId: String): Flowable<Expense> {
        return database.getUserDao().getById(expenseId)
            .firstOrError()
            .map { it.first() }
            .toFlowable()
    }

    /**
     * The project must exist: first() on an empty list throws, and the Single fails before
     * anything is inserted.
     */
    override fun createExpense(projectId: String, request: BelsaDexRequest): Single<Expense> {
        return database.getLocationDao().getById(projectId)
            .first(emptyList())
            .map { it.first() }
            .map {
                // A new DRAFT expense with a fresh UUID, quantity defaulting to 1.0 and null price
                // fields kept null. The project's name and contact display fields are copied so
                // list screens need no join. The insert runs in doOnSuccess.
                Expense(
                    isChargeable = null,
                    expenseId = UUID.randomUUID().toString(),
                    dravoTixId = request.dravoTixId,
                    projectId = projectId,
                    invoiceId = null,
                    projectName = it.name,
                    name = request.name,
                    quantity = request.quantity ?: 1.0,
                    costIncurredDate = request.costIncurredDate,
                    status = "DRAFT",
                    productId = request.inventoryProductId,
                    productCode = null,
                    productStatus = null,
                    linkedTransactionId = null,
                    contactName = it.contactName,
                    contactAvatarColour = it.contactAvatarColour,
                    costPrice = toAmountOrNull(request.costPriceAmount),
                    unitPrice = toAmountOrNull(request.unitPriceAmount),
                    totalAmount = toAmountOrNull(request.totalAmount),
                    sourceInvoiceId = null,
                    sourceLineItemId = null,
                    sourceLineItemTotal = null,
                    sourceInvoiceStatus = null,
                    sourceInvoiceType = null,
                    priceType = request.priceType,
                    markupPercentage = request.markupPercent
                )
            }
            .doOnSuccess { database.getUserDao().insert(it) }
    }

    /**
     * Resolves the project, then calls the private overload of createDravoTix, chosen by its
     * Project parameter, and stores the result through the time-entry DAO.
     */
    override fun createDravoTix(projectId: String, request: ModifyDravoTixRequest): Single<DravoTix> {
        return database.getLocationDao().getById(projectId)
            .first(emptyList())
            .map { it.first() }
            .map { project -> createDravoTix(project, request) }
            .doOnSuccess { database.getTimeEntryDao().insert(it) }
    }

    /**
     * Builds a DRAFT quote dated today for the project's contact. The number is "QU-" plus a
     * random 0 to 999 padded to four digits, for example 0.0421 × 1000 = 42 gives "QU-0042". A
     * null amount becomes a zero total through toAmount.
     */
    override fun createProjectAmountQuote(projectId: String, addAmountQuoteRequest: AddAmountQuoteRequest): Single<Quote> {
        return database.getLocationDao().getById(projectId)
            .first(emptyList())
            .map { it.first() }
            .map { project ->
                Quote(
                    quoteId = UUID.randomUUID().toString(),
                    projectId = project.projectId,
                    contactId = project.contactId,
                    contactName = project.contactName,
                    avatarColour = project.contactAvatarColour,
                    date = LocalDate.now(),
                    expiryDate = null,
                    updatedDate = LocalDate.now(),
                    number = "QU-" + (Math.random() * 1000).toInt().toString().padStart(4, '0'),
                    xeroDeepLink = "https://demo.example",
                    total = toAmount(addAmountQuoteRequest.amount),
                    status = "DRAFT"
                )
            }
            .doOnSuccess { database.getGeofenceDao().insert(it) }
    }

    /**
     * Same quote shape as createProjectAmountQuote; only the total differs, taken from the
     * request's total, and a missing project fails the Single before insertion.
     */
    override fun createQuoteFromTasksAndExpenses(projectId: String, request: AddTasksExpensesQuoteRequest): Single<Quote> {
        return database.getLocationDao().getById(projectId)
            .first(emptyList())
            .map { it.first() }
            .map { project ->
                Quote(
                    quoteId = UUID.randomUUID().toString(),
                    projectId = project.projectId,
                    contactId = project.contactId,
                    contactName = project.contactName,
                    avatarColour = project.contactAvatarColour,
                    date = LocalDate.now(),
                    expiryDate = null,
                    updatedDate = LocalDate.now(),
                    number = "QU-" + (Math.random() * 1000).toInt().toString().padStart(4, '0'),
                    xeroDeepLink = "https://demo.example",
                    total = toAmount(request.total),
                    status = "DRAFT"
                )
            }
            .doOnSuccess { database.getGeofenceDao().insert(it) }
    }

    /**
     * All contacts from one snapshot, empty if the stream ends without data.
     */
    override fun getContacts(): Single<ContactsResponse> {
        return database.getProjectDao().getAll()
            .first(emptyList())
            .map { ContactsResponse(items = it) }
    }

    /**
     * No contact with that id makes first() throw, delivered as an error.
     */
    override fun getContact(contactId: String): Single<Contact> {
        return database.getProjectDao().getById(contactId)
            .firstOrError()
            .map { it.first() }
    }

    /**
     * Quotes are stored through the geofence DAO, filtered by project.
     */
    override fun getQuotes(projectId: String): Single<QuotesResponse> {
        return database.getGeofenceDao().getByProjectId(projectId)
            .first(emptyList())
            .map { QuotesResponse(items = it) }
    }

    /**
     * The UUID and the random avatar colour are chosen when this method is called, not when the
     * Single is subscribed. The three empty strings and two empty lists fill positional Contact
     * fields.
     */
    override fun createContact(addContactRequest: AddContactRequest): Single<Contact> {
        val contact = Contact(
            UUID.randomUUID().toString(),
            addContactRequest.name,
            addContactRequest.firstName,
            addContactRequest.lastName,
            addContactRequest.emailAddress,
            "",
            "",
            "",
            randomColor(),
            emptyList(),
            emptyList()
        )
        // Single.just holds the already built contact; the insert happens only once a subscriber
        // receives it.
        return Single.just(contact).doOnSuccess { database.getProjectDao().insert(it) }
    }

    /**
     * Credit notes live in the task DAO, filtered by project.
     */
    override fun getCreditNotes(projectId: String): Single<CreditNotesResponse> {
        return database.getTaskDao().getByProjectId(projectId)
            .first(emptyList())
            .map { CreditNotesResponse(items = it) }
    }

    /**
     * Invoices live in the settings DAO; the create-invoice methods below write there.
     */
    override fun getInvoices(projectId: String): Single<InvoicesResponse> {
        return database.getSettingsDao().getByProjectId(projectId)
            .first(emptyList())
            .map { InvoicesResponse(items = it) }
    }

    /**
     * Fixed-price tasks become one ACTUALS line each, with the task rate as price and no quantity.
     */
    private fun buildTaskLineItems(
        project: Project,
        tasks: List<Task>,
        fixedPriceTaskIds: List<String>
    ): List<InvoiceLineItem> {
        // Tasks whose id is not listed are dropped; listed ids with no matching task produce no
        // line.
        return tasks
            .filter { it.taskId in fixedPriceTaskIds }
            .map { task ->
                buildInvoiceLineItem(
                    projectId = project.projectId,
                    name = task.name,
                    type = "ACTUALS",
                    price = task.rate.toDouble(),
                    fixedPriceTaskId = task.taskId,
                    timeEntryIds = null
                )
            }
    }

    /**
     * Each chosen expense becomes one ACTUALS line with quantity 1.0 at its total amount, so the
     * line total is that amount rounded to two places.
     */
    private fun buildExpenseLineItems(
        project: Project,
        expenses: List<Expense>,
        expenseIds: List<String>
    ): List<InvoiceLineItem> {
        // Selection is by membership in expenseIds; order follows the expenses list, not the id
        // list.
        return expenses
            .filter { it.expenseId in expenseIds }
            .map { expense ->
                buildInvoiceLineItem(
                    projectId = project.projectId,
                    name = expense.name,
                    quantity = 1.0,
                    type = "ACTUALS",
                    price = expense.totalAmount.toDouble(),
                    expenseId = expense.expenseId,
                    fixedPriceTaskId = null,
                    timeEntryIds = null
                )
            }
    }

    /**
     * Groups the chosen time entries by task into one line per task, quantity in hours at the task
     * rate.
     */
    private fun buildTimeLineItems(
        project: Project,
        tasks: List<Task>,
        times: List<TimeEntry>,
        timeEntryIds: List<String>
    ): List<InvoiceLineItem> {
        // groupBy keeps first-appearance order, so lines follow the order in which each task's
        // first entry appears. An entry whose taskId has no matching task makes first throw
        // NoSuchElementException.
        return times
            .filter { it.timeEntryId in timeEntryIds }
            .groupBy { timeEntry ->
                tasks.first { it.taskId == timeEntry.taskId }
            }
            .entries
            .mapIndexed { _, (task, timeEntries) ->
                val rate = task.rate.toDouble()
                // Minutes to hours. Example: entries of 90 and 45 minutes give 135 / 60 = 2.25
                // hours; at a rate of 80.0 the line total is 180.00.
                val quantity = timeEntries.sumOf { it.duration }.toDouble() / 60.0
                buildInvoiceLineItem(
                    projectId = project.projectId,
                    name = task.name,
                    quantity = quantity,
                    type = "ACTUALS",
                    price = rate,
                    timeEntryIds = timeEntries.map { it.timeEntryId },
                    fixedPriceTaskId = null,
                    expenseId = null
                )
            }
    }

    /**
     * Alternative to buildTimeLineItems that makes one line per time entry, named by the requested
     * attributes instead of the task name.
     */
    private fun buildTimeLineItemsWithAttributes(
        project: Project,
        tasks: List<Task>,
        times: List<TimeEntry>,
        timeEntryIds: List<String>,
        attributes: List<String>
    ): List<InvoiceLineItem> {
        return times
            .filter { it.timeEntryId in timeEntryIds }
            .map { timeEntry ->
                val task = tasks.first { it.taskId == timeEntry.taskId }
                // Rate still comes from the entry's task, which must be in the tasks list or first
                // throws.
                val rate = task.rate.toDouble()
                // Example: a 30-minute entry is 0.5 hours; at a rate of 100.0 the line total is
                // 50.00.
                val quantity = timeEntry.duration.toDouble() / 60.0
                // The line name is the attribute text, so an attribute list that yields no pieces
                // gives an empty name.
                val description = buildAttributesText(project, task, timeEntry, attributes)
                buildInvoiceLineItem(
                    projectId = project.projectId,
                    name = description,
                    quantity = quantity,
                    type = "ACTUALS",
                    price = rate,
                    timeEntryIds = listOf(timeEntry.timeEntryId),
                    fixedPriceTaskId = null,
                    expenseId = null
                )
            }
    }

    /**
     * Central line-item factory. Lines without a fixed-price task id have total = quantity × price
     * rounded to two places; a fixed-price line takes price as its total. unitPrice always carries
     * the raw price.
     */
    private fun buildInvoiceLineItem(
        projectId: String,
        name: String,
        quantity: Double? = null,
        type: String,
        price: Double,
        expenseId: String? = null,
        fixedPriceTaskId: String? = null,
        timeEntryIds: List<String>? = null
    ): InvoiceLineItem {
        // A missing quantity counts as 0.0 here, so such a line totals zero unless it is
        // fixed-price.
        val total = if (fixedPriceTaskId.isNullOrEmpty()) {
            val actualQty = quantity ?: 0.0
            val lineAmount = actualQty * price
            val roundedAmount = lineAmount.roundToPlaces(2)
            toAmount(roundedAmount)
        } else {
            toAmount(price)  // Fixed total for fixed price tasks
        }
        // Each line gets its own UUID; quantity is stored as given, so fixed-price lines keep a
        // null quantity.
        return InvoiceLineItem(
            lineItemId = UUID.randomUUID().toString(),
            projectId = projectId,
            timeEntryIds = timeEntryIds,
            expenseId = expenseId,
            fixedPriceTaskId = fixedPriceTaskId,
            name = name,
            quantity = quantity,
            unitPrice = toAmount(price),
            total = total,
            code = null,
            type = type
        )
    }

    /**
     * Joins the selected pieces in the order the attributes list gives, with " • " between pieces.
     * Unknown attribute names add nothing. Example: task name, then an empty description, then
     * staff name gives "task name • staff name".
     */
    private fun buildAttributesText(project: Project, task: Task, timeEntry: TimeEntry, attributes: List<String>): String {
        val sb = StringBuilder()
        // The separator check looks at what has been written so far, so a skipped piece never
        // leaves a dangling separator.
        attributes.forEach { attr ->
            when (attr) {
                "TASKNAME" -> {
                    if (sb.isNotEmpty()) sb.append(" • ")
                    sb.append(task.name)
                }

                "PROJECTNAME" -> {
                    if (sb.isNotEmpty()) sb.append(" • ")
                    sb.append(project.name)
                }

                "TIMEENTRYDESCRIPTION" -> {
                    // Only the description is skipped when empty; the other pieces are appended
                    // whatever their value.
                    if (!timeEntry.description.isNullOrEmpty()) {
                        if (sb.isNotEmpty()) sb.append(" • ")
                        sb.append(timeEntry.description)
                    }
                }

                "TIMEENTRYDATE" -> {
                    if (sb.isNotEmpty()) sb.append(" • ")
                    // Dates render as day, short month and four-digit year, for example "5 Mar
                    // 2024".
                    sb.append(timeEntry.date?.format(DateTimeFormatter.ofPattern("d MMM yyyy")))
                }

                "STAFFNAME" -> {
                    if (sb.isNotEmpty()) sb.append(" • ")
                    sb.append(timeEntry.userName)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Builds the copy from the source project, the chosen contact, and the source tasks and
     * DravoTix, all re-keyed to one new project id.
     */
    private fun buildCopyProjectResponse(
        request: CopyProjectRequest,
        srcProject: Project,
        srcContact: Contact,
        srcTasks: List<Task>,
        srcEstExpenses: List<DravoTix>
    ): CopyProjectResponse {
        // One id shared by the response and every copied child, so tasks and DravoTix point at the
        // new project.
        val newProjectId = UUID.randomUUID().toString()
        // Copied tasks get fresh ids and have their actual and invoiced minutes and amounts reset
        // to zero; rates and other fields stay.
        val tasks = srcTasks.map {
            it.copy(
                taskId = UUID.randomUUID().toString(),
                projectId = newProjectId,
                totalActualMinutes = 0,
                totalActualAmount = toAmount(0.0),
                minutesToBeInvoiced = 0,
                minutesInvoiced = 0,
                amountToBeInvoiced = toAmount(0.0),
                amountInvoiced = toAmount(0.0)
            )
        }
        // DravoTix are copied with new ids and the new project id only.
        val expenses = srcEstExpenses.map {
            it.copy(
                id = UUID.randomUUID().toString(),
                projectId = newProjectId
            )
        }
        // Positional CopyProjectResponse: the contact name and status come from the chosen
        // contact, currency from the source project, and all running totals are zero. The colour
        // falls back to a fixed value when the contact has none. The status is always draft.
        return CopyProjectResponse(
            newProjectId,
            request.contactId,
            srcContact.name,
            request.name,
            srcContact.status,
            srcProject.currencyCode,
            srcContact.avatarColour ?: "#ff0000",
            toAmount(0.0),
            0,
            0,
            toAmount(0.0),
            toAmount(0.0),
            toAmount(0.0),
            toAmount(0.0),
            toAmount(0.0),
            toAmount(0.0),
            toAmount(0.0),
            toAmount(if (request.estimateAmountType == Project.EstimateAmountType.TASKS_AND_EXPENSES.apiRef)
                totalEstimate(tasks, expenses) else request.estimateAmount),
            request.estimateAmountType,
            request.deadline,
            Project.ProjectStatus.DRAFT.apiRef,
            tasks,
            expenses,
            request.visibility
        )
    }

    /**
     * Maps an add request plus resolved project, task and user into a new ACTIVE entry. Duration,
     * start and date come from the request; user and project display fields come from the
     * looked-up rows.
     */
    private fun toTimeEntry(
        addTimeRequest: AddTimeRequest,
        projectId: String,
        project: Project,
        task: Task,
        user: UserInfo
    ): TimeEntry {
        // Positional TimeEntry arguments; the final null fills the last field.
        return TimeEntry(
            UUID.randomUUID().toString(),
            addTimeRequest.duration,
            addTimeRequest.startMinutesFromMidnight,
            addTimeRequest.description,
            "ACTIVE",
            addTimeRequest.date,
            user.name,
            user.userId,
            user.avatarColour,
            project.contactId,
            project.contactName,
            project.contactAvatarColour,
            projectId,
            project.name,
            project.status,
            addTimeRequest.taskId,
            task.name,
            null
        )
    }

    /**
     * Estimate invoices hold one ESTIMATE line for the requested amount at quantity 1.0, titled
     * with the project name.
     */
    private fun toEstimateInvoice(
        request: CreateEstimatedCostInvoiceRequest,
        project: Project,
        contact: Contact
    ): Invoice {
        // Mutable so the deposit line below can be appended.
        val lineItems = mutableListOf(
            buildInvoiceLineItem(
                projectId = project.projectId,
                name = project.name,
                quantity = 1.0,
                type = "ESTIMATE",
                price = request.amount
            )
        )
        // The applied deposit is one more line, as on the tasks and expenses invoice.
        request.depositAmountToApply?.let {
            lineItems.add(buildInvoiceLineItem(project.projectId, "Deposit", 1.0, "DEPOSITAPPLIED", it))
        }

        // The invoice total is the sum of line totals. Example: an estimate of 1000.0 alone gives
        // 1000.00.
        var totals = 0.0
        lineItems.forEach { item ->
            totals += item.total.toDouble()
        }
        // The invoice number is "INV" plus a random 0 to 999 padded to three digits, so 0.007 ×
        // 1000 = 7 gives "INV007"; the reference uses the same scheme with "ref". The final flag
        // is false here and true only for deposit invoices.
        return Invoice(
            UUID.randomUUID().toString(),
            request.projectId,
            project.contactId,
            contact.name,
            contact.avatarColour,
            lineItems,
            "INV" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            LocalDate.now(),
            null,
            "ref" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            "https://demo.example",
            project.currencyCode,
            toAmount(totals),
            toAmount(totals),
            "DRAFT",
            false
        )
    }

    /**
     * Builds an actual-cost invoice from the selected time entries, fixed-price tasks and
     * expenses, in that line order, with an optional deposit line last.
     */
    private fun buildTimeWithExpensesInvoice(
        request: CreateActualCostInvoiceRequest,
        projectContactPair: Pair<Project, Contact>,
        taskArray: List<Task>,
        times: List<TimeEntry>,
        expenses: List<Expense>
    ): Invoice {
        val (project, contact) = projectContactPair
        // The comparison is true only when the format options are present and ask for per-entry
        // lines; missing options fall back to one line per task.
        val timeLineItems = if (request.invoiceFormatOptions?.lineItemGroupType == "TIMEENTRY") {
            buildTimeLineItemsWithAttributes(
                project,
                taskArray,
                times,
                request.timeEntryIds,
                request.invoiceFormatOptions!!.lineItemDescriptionAttributes,
            )
        } else {
            buildTimeLineItems(
                project,
                taskArray,
                times,
                request.timeEntryIds,
            )
        }
        // Fixed-price task lines use the same task list as the time lines.
        val taskLineItems =
            buildTaskLineItems(project, taskArray, request.fixedPriceTaskIds)
        // Expense lines are built only from expenses listed in the request.
        val expenseLineItems =
            buildExpenseLineItems(project, expenses, request.expenseIds)

        // Order matters for display: time lines first, then task lines, then expense lines.
        val lineItems = mutableListOf<InvoiceLineItem>().apply {
            addAll(timeLineItems)
            addAll(taskLineItems)
            addAll(expenseLineItems)
        }
        // The deposit line is added only when the request names an amount, as a DEPOSITAPPLIED
        // line at quantity 1.0.
        if (request.depositAmountToApply != null) {
            lineItems.add(
                buildInvoiceLineItem(
                    project.projectId,
                    "Deposit",
                    1.0,
                    "DEPOSITAPPLIED",
                    request.depositAmountToApply!!,
                )
            )
        }
        // Summed in Double from each line's already rounded total.
        var totals = 0.0
        lineItems.forEach { item ->
            totals += item.total.toDouble()
        }

        // Same positional Invoice layout as the estimate invoice, addressed to the project's
        // contact, in the project's currency, as a DRAFT.
        return Invoice(
            UUID.randomUUID().toString(),
            request.projectId,
            project.contactId,
            contact.name,
            contact.avatarColour,
            lineItems,
            "INV" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            LocalDate.now(),
            null,
            "ref" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            "https://demo.example",
            project.currencyCode,
            toAmount(totals),
            toAmount(totals),
            "DRAFT",
            false
        )
    }

    /**
     * A deposit invoice carries a single DEPOSIT line for the requested amount.
     */
    private fun createDepositInvoice(
        request: CreateDepositInvoiceRequest,
        project: Project,
        contact: Contact
    ): Invoice {
        // With quantity 1.0 and no fixed-price id, the line total is the amount rounded to two
        // places.
        val lineItems = mutableListOf(
            buildInvoiceLineItem(
                projectId = project.projectId,
                name = "Deposit",
                quantity = 1.0,
                type = "DEPOSIT",
                price = request.amount
            )
        )
        // With a single line, the total equals that line's total.
        var totals = 0.0
        lineItems.forEach { item ->
            totals += item.total.toDouble()
        }
        // Identical layout to the other invoices except that the final flag is true.
        return Invoice(
            UUID.randomUUID().toString(),
            request.projectId,
            project.contactId,
            contact.name,
            contact.avatarColour,
            lineItems,
            "INV" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            LocalDate.now(),
            null,
            "ref" + (1000 * Math.random()).toInt().toString().padStart(3, '0'),
            "https://demo.example",
            project.currencyCode,
            toAmount(totals),
            toAmount(totals),
            "DRAFT",
            true
        )
    }

    /**
     * New projects take their contact fields from the stored contact, a fixed currency and zeroed
     * running totals.
     */
    private fun createProject(
        contacts: Contact,
        request: AddProjectRequest
    ): Project {
        // A missing avatar colour becomes an empty string, and a missing status becomes the draft
        // apiRef.
        return Project(
            projectId = UUID.randomUUID().toString(),
            contactId = contacts.contactId,
            contactName = contacts.name,
            name = request.name,
            contactStatus = contacts.status,
            currencyCode = "NZD",
            contactAvatarColour = contacts.avatarColour ?: "",
            totalActuals = toAmount(0.0),
            minutesLogged = 0,
            minutesToBeInvoiced = 0,
            taskAmountToBeInvoiced = toAmount(0.0),
            taskAmountInvoiced = toAmount(0.0),
            taskAmountTotal = toAmount(0.0),
            expenseAmountToBeInvoiced = toAmount(0.0),
            expenseAmountInvoiced = toAmount(0.0),
            expenseAmountTotal = toAmount(0.0),
            estimateAmountInvoiced = toAmount(0.0),
            estimateAmount = toAmountOrNull(request.estimateAmount),
            estimateAmountType = request.estimateAmountType,
            deadline = request.deadline,
            status = request.status ?: Project.ProjectStatus.DRAFT.apiRef,
            visibility = request.visibility
        )
    }

    /**
     * New DravoTix rows are ACTIVE, quantity defaults to 1.0, and the price fields are kept null
     * when the request omits them.
     */
    private fun createDravoTix(
        project: Project,
        request: ModifyDravoTixRequest
    ): DravoTix {
        return DravoTix(
            id = UUID.randomUUID().toString(),
            projectId = project.projectId,
            name = request.name,
            productId = request.inventoryProductId,
            productCode = null,
            productStatus = null,
            quantity = request.quantity ?: 1.0,
            costPrice = toAmountOrNull(request.costPriceAmount),
            priceType = request.priceType,
            markupPercentage = request.markupPercent,
            unitPrice = toAmountOrNull(request.unitPriceAmount),
            total = toAmountOrNull(request.totalAmount),
            status = "ACTIVE"
        )
    }

    /**
     * Turns a task request into a new Task with zeroed usage counters.
     */
    private fun buildTask(projectId: String, request: ModifyTaskRequest): Task {
        // A missing rate becomes 0.0, so toAmountOrNull(rate) below never yields null.
        val rate = request.rateAmount ?: 0.0
        // Chargeable only for the TIME and FIXED charge types; any other value, null included,
        // gives false.
        val chargeable = request.chargeType == "TIME" || request.chargeType == "FIXED"
        return Task(
            chargeable,
            UUID.randomUUID().toString(),
            projectId,
            request.name,
            toAmountOrNull(rate),
            0,
            toAmount(0.0),
            0,
            0,
            if (request.chargeType == "FIXED") toAmountOrNull(rate) else toAmount(0.0),
            0,
            toAmount(0.0),
            request.inventoryServiceId,
            "",
            "",
            request.estimateMinutes,
            request.chargeType,
            null,
            null
        )
    }

    /**
     * Deletes by the DravoTix id through the time-entry DAO when subscribed; projectId is not
     * used.
     */
    override fun deleteDravoTix(projectId: String, expenseId: String): Completable =
        Completable.fromAction { database.getTimeEntryDao().deleteById(expenseId) }
    /**
     * Completes at once without changing any stored project.
     */
    override fun markProjectAsInvoiced(projectId: String, request: ProjectsMarkAsInvoicedRequest) = Completable.complete()

    /**
     * Completes at once; stored expenses are not changed.
     */
    override fun updateExpense(
        projectId: String,
        expenseId: String,
        updateExpenseRequest: BelsaDexRequest,
        apiVersion: String
    ) = Completable.complete()

    /**
     * Completes at once without writing the DravoTix row.
     */
    override fun updateDravoTix(projectId: String, dravoTixId: String, updateExpenseRequest: ModifyDravoTixRequest) = Completable.complete()
    /**
     * The version check always reports two false flags, without any network call.
     */
    override fun checkVersion(currentVersion: String, osType: String): Single<VersionCheckResponse> = Single.just(
        VersionCheckResponse(false, false)
    )

    /**
     * Deletes the expense row by id on subscription.
     */
    override fun deleteExpense(projectId: String, expenseId: String): Completable =
        Completable.fromAction { database.getUserDao().deleteById(expenseId) }
    /**
     * Writes request.name into assignedUserIds on every project row found for the id.
     */
    override fun assignUsers(projectId: String, request: AssignUsersRequest): Completable =
        database.getLocationDao().getById(projectId).firstOrError()
            .flatMapCompletable { projects ->
                Completable.fromAction { projects.forEach { database.getLocationDao().update(it.copy(assignedUserIds = request.name)) } }
            }
    /**
     * Deletes every entry the lookup returns; an empty list deletes nothing, and an ended stream
     * fails through firstOrError.
     */
    override fun deleteTimeEntry(projectId: String, timeEntryId: String): Completable =
        database.getTimesheetDao().observeByProjectAndId(projectId, timeEntryId).firstOrError()
            .flatMapCompletable { Completable.fromAction { database.getTimesheetDao().delete(*it.toTypedArray()) } }

    /**
     * The task must first be found by id; each returned row is then deleted in one vararg call.
     */
    override fun deleteTask(projectId: String, taskId: String): Completable =
        database.getCacheDao().getById(taskId).firstOrError()
            .flatMapCompletable { tasks -> Completable.fromAction { database.getCacheDao().delete(*tasks.toTypedArray()) } }

    /**
     * Replaces name, deadline, estimate amount and type, and visibility on each matching row; a
     * null estimate amount clears the stored estimate.
     */
    override fun updateProject(projectId: String, editProjectRequest: EditProjectRequest): Completable =
        database.getLocationDao().getById(projectId).firstOrError()
            .flatMapCompletable { projects ->
                Completable.fromAction {
                    projects.forEach {
                        database.getLocationDao().update(
                            it.copy(
                                name = editProjectRequest.name,
                                deadline = editProjectRequest.deadline,
                                estimateAmount = toAmountOrNull(editProjectRequest.estimateAmount),
                                estimateAmountType = editProjectRequest.estimateAmountType,
                                visibility = editProjectRequest.visibility
                            )
                        )
                    }
                }
            }

    /**
     * Chain: project by id, then its contact by the project's contactId, then the built invoice,
     * stored through the settings DAO. A missing project or contact fails the Single before the
     * insert.
     */
    override fun createEstimatedCostInvoice(request: CreateEstimatedCostInvoiceRequest): Single<Invoice> =
        database.getLocationDao().getById(request.projectId)
            .first(emptyList())
            .map { it.first() }
            .flatMap { project ->
                database.getProjectDao().getById(project.contactId)
                    .first(emptyList())
                    .map { it.first() }
                    .map { contact -> toEstimateInvoice(request, project, contact) }
            }
            .doOnSuccess { database.getSettingsDao().insert(it) }

    /**
     * Resolves the project and contact in sequence, loads the project's tasks, time entries and
     * expenses in parallel, then builds and stores one invoice.
     */
    override fun createActualCostInvoice(request: CreateActualCostInvoiceRequest): Single<Invoice> {
        // The contact lookup depends on the project's contactId, so these two reads are chained
        // rather than zipped.
        val projectWithContact = database.getLocationDao().getById(request.projectId)
            .first(emptyList())
            .map { it.first() }
            .flatMap { project ->
                database.getProjectDao().getById(project.contactId)
                    .first(emptyList())
                    .map { it.first() }
                    .map { contact -> project to contact }
            }
        // zip emits once all four sources succeed; any failure, such as a missing project, skips
        // the insert.
        return Single.zip(
            projectWithContact,
            database.getCacheDao().getByProjectId(request.projectId).first(emptyList()),
            database.getTimesheetDao().observeByProjectId(request.projectId).first(emptyList()),
            database.getUserDao().getByProjectId(request.projectId).first(emptyList()),
        ) { projectContactPair, taskArray, times, expenses ->
            buildTimeWithExpensesInvoice(
                request,
                projectContactPair,
                taskArray,
                times,
                expenses
            )
        }.doOnSuccess { database.getSettingsDao().insert(it) }
    }

    /**
     * Same project-then-contact chain as the estimate invoice, producing a deposit invoice.
     */
    override fun createDepositInvoice(request: CreateDepositInvoiceRequest): Single<Invoice> =
        database.getLocationDao().getById(request.projectId)
            .first(emptyList())
            .map { it.first() }
            .flatMap { project ->
                database.getProjectDao().getById(project.contactId)
                    .first(emptyList())
                    .map { it.first() }
                    .map { contact -> createDepositInvoice(request, project, contact) }
            }
            .doOnSuccess { database.getSettingsDao().insert(it) }

    /**
     * The contact is taken from the request, not from the source project. The response is returned
     * without writing to the database.
     */
    override fun copyProject(request: CopyProjectRequest): Single<CopyProjectResponse> =
        Single.zip(
            database.getLocationDao().getById(request.sourceProjectId).firstOrError().map { it.first() },
            database.getProjectDao().getById(request.contactId).firstOrError().map { it.first() },
            database.getCacheDao().getByProjectId(request.sourceProjectId).first(emptyList()),
            database.getTimeEntryDao().getByProjectId(request.sourceProjectId).first(emptyList())
        ) { srcProject, srcContact, srcTasks, srcEstExpenses ->
            buildCopyProjectResponse(request, srcProject, srcContact, srcTasks, srcEstExpenses)
        }

    /**
     * Resolves project, task and user, builds the entry, and inserts it once all three succeed.
     */
    override fun createTimeEntry(projectId: String, addTimeRequest: AddTimeRequest): Single<TimeEntry> {
        // map runs before firstOrError here, so an empty project list throws inside map and the
        // error ends the stream.
        val singleProject = database.getLocationDao().getById(projectId)
            .map { it.first() }
            .firstOrError()
        val singleTask =
            database.getCacheDao().getById(addTimeRequest.taskId)
                .map { it.first() }
                .firstOrError()

        // Uses the request's user id, or the demo user's id when absent; no matching stored user
        // makes first throw, failing the call.
        val singleUser = database.getReportDao()
            .getAll()
            .map { users -> users.first { it.userId == (addTimeRequest.userId ?: userInfo.userId) } }
            .firstOrError()

        // toTimeEntry receives the path projectId as well as the resolved project.
        return Single.zip(
            singleProject,
            singleTask,
            singleUser
        ) { project, task, user ->
            toTimeEntry(addTimeRequest, projectId, project, task, user)
        }.doOnSuccess { database.getTimesheetDao().insert(it) }
    }

    /**
     * fromCallable builds the task at subscription, so each subscription creates a new id and
     * inserts another row.
     */
    override fun createTask(projectId: String, modifyTaskRequest: ModifyTaskRequest): Single<Task> {
        return Single.fromCallable { buildTask(projectId, modifyTaskRequest) }
            .doOnSuccess { database.getCacheDao().insert(it) }
    }

    /**
     * The contact named in the request must exist; the new project is inserted only after it is
     * built.
     */
    override fun createProject(addProjectRequest: AddProjectRequest): Single<Project> =
        database.getProjectDao().getById(addProjectRequest.contactId)
            .firstOrError()
            .map {
                // first() throws on an empty list before the cast, so a missing contact surfaces
                // as NoSuchElementException rather than the requireNotNull failure.
                val contact = it.first() as Contact?
                createProject(
                    requireNotNull(contact),
                    addProjectRequest
                )
            }
            .doOnSuccess { database.getLocationDao().insert(it) }
}
