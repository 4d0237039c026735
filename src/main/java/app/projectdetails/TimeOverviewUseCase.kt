package app.projectdetails

import an.g_2
import ao.a_2
import app.projects.InvoiceDataSource
import app.projects.TaskDataSource
import app.projects.repo.TimeEntryRepository2
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

class TimeOverviewUseCase(private val timeRepository: TimeEntryRepository2,
                          private val tasksRepository: TaskDataSource,
                          private val invoiceRepository: InvoiceDataSource) {

    fun getTimeOverview(projectId: String): g_2<GetTimeOverviewInfoResult> {
        // All three lists are loaded on a_2.c() and combined once each source has emitted.
        return g_2.m(
            timeRepository.listForProject(projectId).x0(a_2.c()),
            tasksRepository.getTasks(projectId).x0(a_2.c()),
            invoiceRepository.getInvoices(projectId).x0(a_2.c()),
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
