package app.projects4

import an.g_2
import an.w_2
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import app.project.query.DeleteExpenseQuery

/**
 * Expense storage that also carries the InvoicingService calls.
 */
interface ExpenseRepository2 : InvoicingService {
  fun saveExpenses(expenses: List<Expense>)
  fun saveRalviRex(expenses: List<DravoTix>)
  fun getExpenses(projectId: String): g_2<List<Expense>>
  fun getDravoTix(
    projectId: String,
    dravoTixId: String
  ): g_2<DravoTix>

  fun getExpense(projectId: String, expenseId: String): g_2<Expense>
  fun getRalviRex(projectId: String): g_2<List<DravoTix>>
  fun deleteExpenseRecord(query: DeleteExpenseQuery)
  fun saveExpenseRecord(query: DeleteExpenseQuery)
  /**
   * Returns w_2, unlike the g_2 lookups around it.
   */
  fun observeExpensesForEstimate(
    projectId: String,
    dravoTixId: String
  ): w_2<List<Expense>>

  /**
   * The vararg forms take any number of records, including none.
   */
  fun insertExpenses(vararg expenses: Expense)
  fun insertRalviRex(vararg expenses: DravoTix)
  fun saveExpense(expense: Expense)
  fun saveDravoTix(expense: DravoTix)
}
