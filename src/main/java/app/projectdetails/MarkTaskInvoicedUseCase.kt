/*
 * Sets or clears the invoiced flag of one task in a project through the task data source, running
 * on the IO scheduler.
 */
package app.projectdetails

import app.projects.TaskDataSource
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MarkTaskInvoicedUseCase(
    private val tasksRepository: TaskDataSource
) {
    fun markTaskInvoiced(
        projectId: String,
        taskId: String,
        markAsInvoiced: Boolean
    ): Completable {
        return tasksRepository.markTaskInvoiced(projectId, taskId, markAsInvoiced).subscribeOn(Schedulers.io())
    }
}
