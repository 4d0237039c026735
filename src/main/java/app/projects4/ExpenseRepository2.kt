/*
 * Declares the storage contract for per-project Expense and DravoTix records, and through
 * InvoicingService it also carries the invoicing calls. Lookups return Flowable streams, while
 * every save, insert and delete call returns Unit.
 */
package app.projects4

import io.reactivex.Flowable
import io.reactivex.Single
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import app.project.query.DeleteExpenseQuery

interface ExpenseRepository2 : InvoicingService {
  fun saveExpenses(expenses: List<Expense>)
  fun saveRalviRex(expenses: List<DravoTix>)
  fun getExpenses(projectId: String): Flowable<List<Expense>>
  fun getDravoTix(
    projectId: String,
    dravoTixId: String
  ): Flowable<DravoTix>

  fun getExpense(projectId: String, expenseId: String): Flowable<Expense>
  fun getRalviRex(projectId: String): Flowable<List<DravoTix>>
  fun deleteExpenseRecord(query: DeleteExpenseQuery)
  /**
   * Takes the same DeleteExpenseQuery type as deleteExpenseRecord, so one query value can drive
   * either call.
   */
  fun saveExpenseRecord(query: DeleteExpenseQuery)
  /**
   * Returns Single, unlike the Flowable lookups around it.
   */
  fun observeExpensesForEstimate(
    projectId: String,
    dravoTixId: String
  ): Single<List<Expense>>

  fun insertExpenses(vararg expenses: Expense)
  fun insertRalviRex(vararg expenses: DravoTix)
  fun saveExpense(expense: Expense)
  fun saveDravoTix(expense: DravoTix)
}
