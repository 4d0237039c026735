/*
 * Declares the reactive contract for a project's expenses and DravoTix records, each call keyed by
 * projectId. Observe methods return Flowable streams of stored data. Refresh methods return a
 * Completable that fetches and writes. Create methods return a Single holding the new record.
 * Edit, delete and invoicing methods return a Completable.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.project.query.AddDravoTixQuery
import app.project.query.AddExpenseQuery
import app.project.query.DeleteExpenseQuery
import app.project.query.EditDravoTixExpenseQuery
import app.project.query.EditExpenseQuery
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense

interface ExpenseRepository {
    fun observeExpenses(projectId: String): Flowable<List<Expense>>
    fun refreshExpense(projectId: String, expenseId: String): Completable
    fun observeDravoTix(projectId: String, dravoTixId: String): Flowable<DravoTix>
    fun observeExpense(projectId: String, expenseId: String): Flowable<Expense>
    fun observeRalviRex(projectId: String): Flowable<List<DravoTix>>
    /**
     * deleteDravoTix and deleteExpense share DeleteExpenseQuery; its expenseId names whichever
     * record is being deleted.
     */
    fun deleteDravoTix(query: DeleteExpenseQuery): Completable
    fun deleteExpense(query: DeleteExpenseQuery): Completable
    /**
     * Unlike the observe methods, this yields one snapshot as a Single rather than a stream.
     */
    fun getExpensesForEstimate(projectId: String, dravoTixId: String): Single<List<Expense>>
    /**
     * markAsInvoiced picks the direction: true marks the listed expenses invoiced, false returns
     * them to active.
     */
    fun markExpensesAsInvoiced(projectId: String, expenseIds: List<String>,
                               markAsInvoiced: Boolean): Completable
    fun createExpense(query: AddExpenseQuery): Single<Expense>
    fun editDravoTix(query: EditDravoTixExpenseQuery): Completable
    fun markExpenseAsInvoiced(projectId: String, expenseId: String, markAsInvoiced: Boolean): Completable
    fun editExpense(query: EditExpenseQuery): Completable
    fun createDravoTix(query: AddDravoTixQuery): Single<DravoTix>
    fun refreshExpenses(projectId: String): Completable
    fun refreshDravoTix(projectId: String, dravoTixId: String): Completable
    fun refreshRalviRex(projectId: String): Completable
}
