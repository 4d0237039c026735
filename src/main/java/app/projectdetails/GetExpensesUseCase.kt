/*
 * Streams a project's expenses, narrowed to those carrying one dravoTixId, on the scheduler
 * provider's threads. execute observes the repository for the project, passes every emitted list
 * through ExpenseIdFilter, and then applies the schedulers.
 */
package app.projectdetails

import app.datetime.SchedulerProvider
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import io.reactivex.Flowable

class GetExpensesUseCase(private val repository: ExpenseRepository,
                         private val schedulerProvider: SchedulerProvider)
    : Transformer<GetExpensesUseCase.Parameters, Flowable<List<Expense>>>() {

    override fun execute(parameters: Parameters): Flowable<List<Expense>> {
        // map reruns the filter on every emission, so subscribers get a freshly filtered list
        // whenever the repository emits again.
        val expenses = repository.observeExpenses(parameters.projectId)
            .map(ExpenseIdFilter(parameters.dravoTixId))

        return expenses.applyFlowableSchedulers(schedulerProvider)
    }

    data class Parameters(
        val projectId: String,
        val dravoTixId: String
    )

    /**
     * Keeps only expenses whose dravoTixId equals the given one, in their original order;
     * an empty input or no match gives an empty list.
     */
    class ExpenseIdFilter(private val dravoTixId: String) : (List<Expense>) -> List<Expense> {
        override fun invoke(result: List<@JvmSuppressWildcards Expense>): List<@JvmSuppressWildcards Expense> {
            val expenses = mutableListOf<Expense>()
            result.forEach { item: Expense ->
                if (item.dravoTixId == dravoTixId) {
                    expenses.add(item)
                }
            }
            // A new list is built, so the repository's list is only read and never changed.
            return expenses
        }
    }
}
