package app.projects.repo

import an.b_2
import an.g_2
import an.w_2
import app.project.query.AddDravoTixQuery
import app.project.query.AddExpenseQuery
import app.project.query.DeleteExpenseQuery
import app.project.query.EditDravoTixQuery
import app.project.query.EditExpenseQuery
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense

/**
 * Contract for reading, refreshing and changing a project's expenses and estimated expenses. Every
 * call is scoped by projectId. Methods that change data take a query object or explicit ids.
 */
interface ExpenseRepository {
    fun observeExpenses(projectId: String): g_2<List<Expense>>
    fun refreshExpense(projectId: String, expenseId: String): b_2
    fun observeDravoTix(projectId: String, dravoTixId: String): g_2<DravoTix>
    fun observeExpense(projectId: String, expenseId: String): g_2<Expense>
    fun observeRalviRex(projectId: String): g_2<List<DravoTix>>
    fun deleteDravoTix(query: DeleteExpenseQuery): b_2
    fun deleteExpense(query: DeleteExpenseQuery): b_2
    fun getExpensesForEstimate(projectId: String, dravoTixId: String): w_2<List<Expense>>
    /**
     * Sets the invoiced state of several expenses in one call. markAsInvoiced chooses the
     * direction: true marks them invoiced and false returns them to active.
     */
    fun markExpensesAsInvoiced(projectId: String, expenseIds: List<String>,
                               markAsInvoiced: Boolean): b_2
    fun createExpense(query: AddExpenseQuery): w_2<Expense>
    fun editDravoTix(query: EditDravoTixQuery): b_2
    /**
     * Single-expense form of markExpensesAsInvoiced with the same meaning for markAsInvoiced.
     */
    fun markExpenseAsInvoiced(projectId: String, expenseId: String, markAsInvoiced: Boolean): b_2
    fun editExpense(query: EditExpenseQuery): b_2
    fun createDravoTix(query: AddDravoTixQuery): w_2<DravoTix>
    fun refreshExpenses(projectId: String): b_2
    fun refreshDravoTix(projectId: String, dravoTixId: String): b_2
    fun refreshRalviRex(projectId: String): b_2
}
