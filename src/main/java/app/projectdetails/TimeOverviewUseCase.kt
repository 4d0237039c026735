/*
 * Builds a live time overview for a project from three streams: time entries, tasks and invoices.
 * After the first round, any new emission from one source re-runs combineTimeOverview with the
 * latest lists from the other two. With no observeOn, results arrive on the io thread that
 * triggered them.
 */
package app.projectdetails

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import app.projects.InvoiceDataSource
import app.projects.TaskDataSource
import app.projects.repo.TimeEntryRepository2
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

class TimeOverviewUseCase(private val timeRepository: TimeEntryRepository2,
                          private val tasksRepository: TaskDataSource,
                          private val invoiceRepository: InvoiceDataSource) {

    fun getTimeOverview(projectId: String): Flowable<GetTimeOverviewInfoResult> {
        // All three lists are loaded on Schedulers.io() and combined once each source has emitted.
        return Flowable.combineLatest(
            timeRepository.getProjectTimeEntries(projectId).subscribeOn(Schedulers.io()),
            tasksRepository.observeTasks(projectId).subscribeOn(Schedulers.io()),
            invoiceRepository.observeInvoices(projectId).subscribeOn(Schedulers.io()),
            ::combineTimeOverview
        )
    }

    private fun combineTimeOverview(timeEntries: List<TimeEntry>,
                                    tasks: List<Task>,
                                    invoices: List<Invoice>) =

        GetTimeOverviewInfoResult(
            timeEntries,
            tasks.filter { it.chargeType == "TIME" || it.chargeType == "FIXED" },
            invoices.map { it.invoiceId to it.number }.toMap(),
            tasks.map { it.taskId to it }.toMap()
        )
}
