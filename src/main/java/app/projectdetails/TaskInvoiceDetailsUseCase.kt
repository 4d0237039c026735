/*
 * Builds the data for viewing one task by combining four streams: whether the current user holds
 * TASK_MODIFY, the project, the task paired with the invoice it was invoiced on, and the task's
 * mapped time entries. Each stream subscribes on the provider's subscriber scheduler, and the
 * combined result is delivered on its observer scheduler. Failures from the project, task, invoice
 * and time-entry sources are tagged with an EntityException naming the entity type. Any error ends
 * the combined stream.
 */
package app.projectdetails

import io.reactivex.Flowable
import app.datetime.SchedulerProvider
import app.datetime.Transformer
import permissions.Permission
import app.projects.InvoiceDataSource
import app.projects.TaskDataSource
import app.projects.repo.ProjectRepository
import app.projects.repo.TimeEntryRepository2
import app.projects.repo.UserRepository
import app.sync.EntityException
import app.projectdetails.TimeEntryMapper
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import javax.inject.Inject

/**
 * Gets the [Task] with the given projectId and taskId together with the invoice it was invoiced on,
 * as well as the [TimeEntry] list for that task,
 * the [Project] that has the task
 * and whether the user may modify tasks.
 */
class TaskInvoiceDetailsUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val timeRepository: TimeEntryRepository2,
    private val projectsRepository: ProjectRepository,
    private val userRepository: UserRepository,
    private val tasksRepository: TaskDataSource,
    private val invoiceRepository: InvoiceDataSource
) : Transformer<GetViewTaskParams, Flowable<GetViewTaskResult>>() {

    override fun execute(parameters: GetViewTaskParams): Flowable<GetViewTaskResult> {

        val permission = userRepository
            .getCurrentUserSettings()
            .map { userSettings ->
                userSettings.hasPermission(Permission.TASK_MODIFY)
            }
            .subscribeOn(schedulerProvider.subscriberScheduler)

        val project = projectsRepository
            .getProject(parameters.projectId)
            .doOnError {
                // The handler throws an EntityException tagged PROJECT that wraps the cause;
                // RxJava reports it downstream together with the original error rather than
                // swallowing it.
                throw EntityException(EntityException.EntityType.PROJECT, it)
            }
            .subscribeOn(schedulerProvider.subscriberScheduler)

        val taskWithInvoice = tasksRepository
            .observeTask(parameters.projectId, parameters.taskId)
            .doOnError {
                throw EntityException(EntityException.EntityType.TASK, it)
            }
            .switchMap { task ->
                val invoiceId = task.invoiceId

                // Only a task marked invoiced with a non-null, non-empty invoice id looks up its
                // invoice. Because this is a switchMap, a new task emission drops the earlier
                // invoice subscription.
                if (task.isInvoiced && !invoiceId.isNullOrEmpty()) {
                    // fetch the invoice the task was invoiced on
                    return@switchMap invoiceRepository.observeInvoice(invoiceId)
                        .map { invoice ->
                            TaskWithInvoice(task, invoice)
                        }
                        .doOnError {
                            // Errors from the invoice lookup are tagged INVOICE, apart from errors
                            // from the task source.
                            throw EntityException(EntityException.EntityType.INVOICE, it)
                        }
                } else {
                    // Flowable.just emits once and completes, so combineLatest keeps this pair
                    // with a null invoice until the task emits again.
                    return@switchMap Flowable.just(
                        TaskWithInvoice(
                            task,
                            null
                        )
                    )
                }
            }
            .subscribeOn(schedulerProvider.subscriberScheduler)

        val timeEntries = timeRepository
            .getTaskTimeEntries(parameters.taskId)
            .map {
                // The mapper is applied to each whole emitted value from the repository, not item
                // by item.
                TimeEntryMapper.map(it)
            }
            .doOnError {
                throw EntityException(EntityException.EntityType.TIME_ENTRIES, it)
            }
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // Emits only after all four sources have produced a value. From then on, a change to
        // permission, project, task, invoice or time entries produces a new result.
        return Flowable.combineLatest(
            permission,
            project,
            taskWithInvoice,
            timeEntries,
            { hasPermission, project, taskWithInvoice, timeEntries ->
                GetViewTaskResult(
                    hasPermission,
                    project,
                    taskWithInvoice.task,
                    timeEntries,
                    taskWithInvoice.invoice
                )
            }
        )
            .observeOn(schedulerProvider.observerScheduler)
    }
}
