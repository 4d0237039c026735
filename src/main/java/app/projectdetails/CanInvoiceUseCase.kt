/*
 * Combines three streams for one project id, each subscribed on the io scheduler, into a Result
 * that is recomputed whenever any of them emits: the project's deposit value, its task list and
 * its expense list. A positive deposit makes canInvoiceDeposit false. Chargeable tasks or open
 * expenses make canInvoiceTasksOrExpenses true.
 */
package app.projectdetails

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import app.datetime.Transformer
import app.projects.TaskDataSource
import app.projects.repo.ExpenseRepository
import app.projects.repo.ProjectRepository
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import javax.inject.Inject

/**
 * Gets information about the project required to know if you can invoice the project.
 * This will return two values
 * if the project needs a deposit to be invoiced
 * if the project can have time or expense invoiced
 */
class CanInvoiceUseCase @Inject constructor(
    private val projectsRepository: ProjectRepository,
    private val taskRepository: TaskDataSource,
    private val expenseRepository: ExpenseRepository
) : Transformer<String, Flowable<CanInvoiceUseCase.Result>>() {

    override fun execute(parameters: String): Flowable<Result> {

        val checkDepositAmount =
            projectsRepository
                .getProject(parameters)
                .map {
                    // A missing deposit value or amount counts as 0.0, so no deposit is needed;
                    // 150.0 gives true here and canInvoiceDeposit false.
                    val depositAmount = it.depositValue?.value ?: 0.0
                    return@map depositAmount > 0.0
                }
                .subscribeOn(Schedulers.io())

        val checkTimeEntries =
            taskRepository
                .observeTasks(parameters)
                .map { anyTaskChargeable(it) }
                .subscribeOn(Schedulers.io())

        // An expense counts only when it is neither linked to an invoice nor awaiting one; an
        // empty list gives false.
        val checkExpenses =
            expenseRepository
                .observeExpenses(parameters)
                .map { expenses -> expenses.any{ expense -> !expense.isLinkedToInvoice && !expense.isAwaitingInvoice} }
                .subscribeOn(Schedulers.io())

        // Nothing is emitted until all three sources have emitted at least once; after that every
        // emission from any source yields a fresh Result.
        return Flowable.combineLatest(
            checkDepositAmount,
            checkTimeEntries,
            checkExpenses,
            { canInvoiceDepositValue, canInvoiceTime, canInvoiceExpense ->
                Result(
                    !canInvoiceDepositValue,
                    canInvoiceTime || canInvoiceExpense
                )
            })
    }

    private fun anyTaskChargeable(tasks: List<Task>): Boolean {
        // TIME needs positive minutesToBeInvoiced, and FIXED needs both invoiced flags false. An
        // empty list gives false. An unknown charge type throws inside map, which ends the stream
        // with that error.
        return tasks.any { task ->
            when (task.chargeType) {
                "TIME" -> task.minutesToBeInvoiced > 0
                "FIXED" -> !task.isInvoiced && !task.isInvoicedWithoutInvoiceId
                "NON_CHARGEABLE" -> false
                else -> throw IllegalStateException("task with chargetype ${task.chargeType}")
            }
        }
    }

    data class Result(
        val canInvoiceDeposit: Boolean,
        val canInvoiceTasksOrExpenses: Boolean
    )
}
