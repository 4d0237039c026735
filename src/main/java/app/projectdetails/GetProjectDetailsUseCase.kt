/*
 * Builds one reactive stream of details for a single project id. It gathers the project, its
 * tasks, invoices merged with credit notes, quotes and assigned users. Each list source is mapped
 * into list models. Invoices, quotes and assigned users are gated through switchMap on flags
 * derived from the current user's settings. combineLatest joins the five sources into
 * GetProjectOverviewResult, so nothing emits until each has emitted once, and any later emission
 * rebuilds the whole result.
 */
package app.projectdetails

import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import app.overview.AssignedUserModel
import app.overview.InvoiceListModel
import app.overview.InvoiceListModel.InvoiceType
import app.overview.QuoteListModel
import permissions.Permission
import app.projects.CreditNoteDataSource
import app.projects.InvoiceDataSource
import app.projects.QuoteDataSource
import app.projects.TaskDataSource
import app.projects.repo.FeaturesRepositoryImpl
import app.projects.repo.ProjectRepository
import app.projects.repo.UserRepository
import app.sorting.DatedItemComparator
import app.sorting.DatedModelComparator

class GetProjectDetailsUseCase(
    private val schedulerProvider: DateRange,
    private val projectsRepository: ProjectRepository,
    private val userRepository: UserRepository,
    private val invoiceRepository: InvoiceDataSource,
    private val creditNotesRepository: CreditNoteDataSource,
    private val quoteRepository: QuoteDataSource,
    private val remoteConfigRepository: FeaturesRepositoryImpl,
    private val taskRepository: TaskDataSource
) : Transformer<String, Flowable<GetProjectOverviewResult>>() {

    /**
     * parameters is the project id, passed unchanged to every repository lookup below.
     */
    override fun execute(parameters: String): Flowable<GetProjectOverviewResult> {
        // getCurrentUserSettings is called once per flag, giving three separate streams that each
        // follow settings updates on their own.
        val invoicesAvailable = userRepository.getCurrentUserSettings()
            .map { it.hasPermission(Permission.INVOICE_VIEW) }
        val quotesAvailable = userRepository.getCurrentUserSettings()
            .map { it.hasPermission(Permission.QUOTE_VIEW) }
        val canAssignUsers = userRepository.getCurrentUserSettings()
            .map {
                // All three are evaluated before combining, the flag lookup included
                val flagEnabled = remoteConfigRepository.getBooleanFlag("mobile-assign-users", false)
                val canAssign = it.hasPermission(Permission.PROJECT_ASSIGN_USER)
                val canRemove = it.hasPermission(Permission.PROJECT_REMOVE_USER)
                // All three must be true. For example, flag on, assign allowed but remove denied
                // gives false, so the assigned users section becomes an empty list.
                flagEnabled && canAssign && canRemove
            }

        val invoices = invoiceRepository.observeInvoices(parameters)
            .map {
                // Only isDeposit == true yields DEPOSIT; false or null falls back to INVOICE.
                it.map {
                    InvoiceListModel(
                        id = it.invoiceId,
                        projectId = it.projectId,
                        number = it.number,
                        total = it.projectInvoiceTotal,
                        status = it.status,
                        type = if (it.isDeposit == true) InvoiceType.DEPOSIT else InvoiceType.INVOICE,
                        date = it.date,
                        dueDate = it.dueDate
                    )
                }
            }

        val creditNotes = creditNotesRepository.observeCreditNotes(parameters)
            .map {
                // Credit notes reuse the invoice list model with a fixed CREDIT_NOTE type and no
                // dueDate, so they can be merged and sorted with invoices.
                it.map {
                    InvoiceListModel(
                        id = it.creditNoteId,
                        projectId = it.projectId,
                        number = it.number,
                        total = it.projectCreditNoteTotal,
                        status = it.status,
                        type = InvoiceType.CREDIT_NOTE,
                        date = it.date
                    )
                }
            }

        val quotes = quoteRepository.observeQuotes(parameters)
            .map {
                it.map {
                    // Quotes are sorted with dateAscending = false and, unlike invoices, are not
                    // filtered by status.
                    QuoteListModel(
                        id = it.quoteId,
                        projectId = it.projectId,
                        number = it.number,
                        total = it.total,
                        status = it.status,
                        date = it.date,
                        expiryDate = it.expiryDate
                    )
                }.sortedWith(
                    DatedItemComparator(
                        dateAscending = false
                    )
                )
            }

        // Recomputed whenever the project or the user list emits. Users whose id is not in
        // assignedUserIds are dropped, a null role becomes an empty string, and the result keeps
        // the order of getUsers.
        val assignedUsers = Flowable.combineLatest(projectsRepository.getProject(parameters), userRepository.getUsers(), BiFunction { ldproject: Project, allusers: List<UserInfo> ->
            allusers.filter { ldproject.assignedUserIds.contains(it.userId) }.map {
                AssignedUserModel(id = it.userId, name = it.name, role = it.role ?: "")
            }
        })

        val flowableOfInvoices: Flowable<List<InvoiceListModel>> =
            Flowable.combineLatest(invoices, creditNotes, BiFunction { ldinvoices: List<InvoiceListModel>, ldcreditNotes: List<InvoiceListModel> ->
                (ldinvoices + ldcreditNotes).filter {
                    // Filtering happens after concatenation, so DELETED and VOIDED entries are
                    // removed from both invoices and credit notes before the combined date sort.
                    it.status != "DELETED" && it.status != "VOIDED"
                }.sortedWith(
                    DatedModelComparator(
                        dateAscending = false
                    )
                )
            })

        // When the permission turns false, switchMap cancels the quotes subscription and emits one
        // empty list. Turning true again resubscribes. The Boolean travels with the list so the
        // result can report it.
        val quotesResult = quotesAvailable.switchMap { hasPermission ->
            if (hasPermission) quotes.map { Pair(hasPermission, it) } else Flowable.just(
                Pair(hasPermission, emptyList<QuoteListModel>())
            )
        }

        // Same gating as quotes: without INVOICE_VIEW, the invoice and credit note streams are not
        // subscribed at all.
        val invoicesResult = invoicesAvailable.switchMap { hasPermission ->
            if (hasPermission) flowableOfInvoices.map { Pair(hasPermission, it) } else Flowable.just(
                Pair(hasPermission, emptyList<InvoiceListModel>())
            )
        }

            // Same gating for assigned users, driven by the combined flag, permission and remove
            // check.
            val assignedUsersResult = canAssignUsers.switchMap { hasPermission ->
                if (hasPermission) assignedUsers.map { Pair(hasPermission, it) } else Flowable.just(
                    Pair(hasPermission, emptyList<AssignedUserModel>())
                )
            }

        // getProject is called again here, separately from the call used for assigned users.
        val projectDetails = projectsRepository.getProject(parameters)
        val tasks = taskRepository.observeTasks(parameters)
        // The lambda parameters must match the order of the five sources. Schedulers are applied
        // once, to the combined stream, using schedulerProvider.
        return Flowable.combineLatest(
            projectDetails,
            tasks,
            invoicesResult,
            quotesResult,
            assignedUsersResult
        , Function5 { project: Project, tasks: List<Task>, invoicesWithPermission: Pair<Boolean, List<InvoiceListModel>>, quotesWithPermission: Pair<Boolean, List<QuoteListModel>>, assignedUsersWithPermission: Pair<Boolean, List<AssignedUserModel>> ->
            GetProjectOverviewResult(
                invoicesWithPermission.first,
                quotesWithPermission.first,
                assignedUsersWithPermission.first,
                project,
                tasks,
                invoicesWithPermission.second,
                quotesWithPermission.second,
                assignedUsersWithPermission.second
            )
        }).applyFlowableSchedulers(schedulerProvider)
    }
}
