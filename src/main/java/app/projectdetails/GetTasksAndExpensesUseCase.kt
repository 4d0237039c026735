/*
 * Collects a project's chargeable tasks and expenses into a TasksAndExpensesToQuote. Each
 * repository stream is filtered to drop non-chargeable items, only its first emission is taken,
 * and the two lists are zipped together and delivered on the observer scheduler.
 */
package app.projectdetails

import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.Transformer
import app.projects.TaskDataSource
import app.projects.repo.ExpenseRepository
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.tasks.Task

class GetTasksAndExpensesUseCase(
    private val taskRepository: TaskDataSource,
    private val expenseRepository: ExpenseRepository,
    private val schedulerProvider: DateRange
) : Transformer<GetTasksAndExpensesUseCase.Params, Single<TasksAndExpensesToQuote>>() {

    /**
     * Tasks are checked against the string literal, while expenses below are checked against
     * MarkupType.NON_CHARGEABLE.apiRef; the two marks must stay in step by hand.
     */
    private val NonChargeableTaskFilter = { it: List<Task> ->
        it.filter { it.chargeType != "NON_CHARGEABLE" }
    }

    private val NonChargeableExpenseFilter = { it: List<DravoTix> ->
        it.filter { it.priceType != MarkupType.NON_CHARGEABLE.apiRef }
    }

    private fun combineTasksAndExpenses(tasks: List<Task>,
                                        expenses: List<DravoTix>) =
        TasksAndExpensesToQuote(
            tasks,
            expenses
        )

    override fun execute(parameters: Params): Single<TasksAndExpensesToQuote> {
        val tasks = taskRepository.observeTasks(parameters.projectId)
            .map(NonChargeableTaskFilter)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        val expenses = expenseRepository.observeRalviRex(parameters.projectId)
            .map(NonChargeableExpenseFilter)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // If either stream completes without emitting, firstOrError makes it an error and the zip
        // fails; an empty list is still a valid emission.
        return Single.zip(
            tasks.firstOrError(),
            expenses.firstOrError(),
            ::combineTasksAndExpenses
        ).observeOn(schedulerProvider.observerScheduler)
    }

    data class Params(
        val projectId: String
    )
}
