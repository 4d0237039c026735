/*
 * execute takes one value from each of the project's task and ralviRex streams and zips them into
 * a TasksAndRalviRexToQuote, on schedulerProvider's schedulers.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applySingleSchedulers
import app.projects.TaskDataSource
import app.projects.repo.ExpenseRepository
import io.reactivex.Single

/**
 * Loads a project's tasks and estimated expenses, the items a tasks-and-expenses quote is built
 * from; either load failing fails the result.
 */
class GetTaskAndEstimatedExpensesToQuoteUseCase(
    private val taskRepository: TaskDataSource,
    private val expenseRepository: ExpenseRepository,
    private val schedulerProvider: DateRange
) {
    data class Params(val projectId: String)

    /**
     * firstOrError ends each stream after its first value, and a stream that completes empty
     * fails. zip fails as soon as either source fails.
     */
    fun execute(params: Params): Single<TasksAndRalviRexToQuote> =
        Single.zip(
            taskRepository.observeTasks(params.projectId).firstOrError(),
            expenseRepository.observeRalviRex(params.projectId).firstOrError(),
            ::TasksAndRalviRexToQuote
        ).applySingleSchedulers(schedulerProvider)
}
