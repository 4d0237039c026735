/*
 * Produces a GetTimeEntryDetailsResult stream for one time entry by combining six sources: the
 * entry, the current user's id, the user's settings, and the project's invoices, tasks and project
 * record. Each source gets applyFlowableSchedulers with the injected DateRange, and combined
 * results are observed on its start scheduler. combineLatest waits until all six have emitted,
 * then reruns combineTimeEntryDetails on every update. That method picks the entry's task and
 * resolves the linked invoice according to the task's charge type. A missing project is replaced
 * by a dummy, which the result then exposes as a null project.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applyFlowableSchedulers
import app.projects.InvoiceDataSource
import app.projects.repo.ProjectRepository
import app.projects.TaskDataSource
import app.projects.repo.TimeEntryRepository2
import app.projects.repo.UserRepository
import permissions.UserPermissions
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import io.reactivex.Flowable
import io.reactivex.functions.Function6
import project.time.request.GetTimeEntryByIdQuery

class GetTimeEntryDetailsUseCase(
    private val timeRepository: TimeEntryRepository2,
    private val userRepository: UserRepository,
    private val invoiceRepository: InvoiceDataSource,
    private val tasksRepository: TaskDataSource,
    private val projectRepository: ProjectRepository,
    private val schedulerProvider: DateRange
) {

    private fun combineTimeEntryDetails(
        timeEntry: TimeEntry,
        userId: String,
        permission: UserPermissions,
        invoices: List<Invoice>,
        tasks: List<Task>,
        project: Project
    ): GetTimeEntryDetailsResult {
        val task = tasks.firstOrNull { it.taskId == timeEntry.taskId }
        // If no task matches, task and taskType are both null and the when falls to else, so the
        // invoice is null. The match is exact, so "time" in lower case also yields no invoice.
        val taskType = task?.chargeType

        // Find linked invoice based on task type
        val invoice = when (taskType) {
            "TIME" -> {
                // For TIME tasks, use the invoiceId from the TimeEntry
                invoices.firstOrNull { it.invoiceId == timeEntry.invoiceId }
            }
            "FIXED" -> {
                // For FIXED tasks, use the invoiceId from the Task
                invoices.firstOrNull { it.invoiceId == task?.invoiceId }
            }
            else -> null // Any other charge type
        }

        // The dummy project substituted for missing data is turned back into null here, so callers
        // see an absent project rather than a placeholder.
        return GetTimeEntryDetailsResult(
            timeEntry = timeEntry,
            userId = userId,
            permissions = permission,
            invoice = invoice,
            task = task,
            project = if (project.isDummy()) null else project
        )
    }

    fun getTimeEntryDetails(projectId: String, timeEntryID: String): Flowable<GetTimeEntryDetailsResult> {
        val timeEntry = timeRepository.getTimeEntries(GetTimeEntryByIdQuery(false, projectId, timeEntryID))
            .applyFlowableSchedulers(schedulerProvider)

        // Only the userId is kept from the current user; the other user fields are dropped before
        // combining.
        val userId = userRepository.getCurrentUser(isForceRefresh = false)
            .map { it.userId }
            .applyFlowableSchedulers(schedulerProvider)

        val permissions = userRepository.getCurrentUserSettings().applyFlowableSchedulers(schedulerProvider)

        val invoices = invoiceRepository.observeInvoices(projectId).applyFlowableSchedulers(schedulerProvider)

        val tasks = tasksRepository.observeTasks(projectId).applyFlowableSchedulers(schedulerProvider)

        // A missing project becomes Project.createDummy() instead of an error, so combineLatest still
        // emits; any other error is rethrown and ends the stream.
        val project = projectRepository.getProject(projectId)
            .onErrorReturn {
                when (it) {
                    is NoDataException -> Project.createDummy()
                    else -> throw it
                }
            }
            .applyFlowableSchedulers(schedulerProvider)

        // The order of the sources must match the parameters of combineTimeEntryDetails. The
        // observeOn call delivers every combined result on schedulerProvider.start, whichever
        // source triggered it.
        return Flowable.combineLatest(
            timeEntry,
            userId,
            permissions,
            invoices,
            tasks,
            project,
            Function6(this::combineTimeEntryDetails)
        ).observeOn(schedulerProvider.start)
    }
}
