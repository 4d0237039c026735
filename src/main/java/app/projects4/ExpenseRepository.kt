/*
 * Exposes expense and DravoTix storage through two DAOs and forwards recalculation and invoicing
 * calls to an injected InvoicingService, so the class both implements that interface and delegates
 * to another instance of it. Saves and inserts spread lists or varargs into one DAO insert call,
 * updates go through the DAO update, and reads hand back the DAO's streams. Single-item reads take
 * the first row of each DAO list emission and fail the stream with NoDataException when a list is
 * empty. No state is held between calls beyond the injected dependencies.
 */
package app.projects4

import app.dao.DravoTixDao
import app.dao.ExpenseDao
import app.project.query.DeleteExpenseQuery
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import io.reactivex.Flowable
import io.reactivex.Single

open class ExpenseRepository(private val expenseDao: ExpenseDao, private val dravoTixDao: DravoTixDao,
                        private val projectRecalculator: InvoicingService): InvoicingService, ExpenseRepository2 {
    override fun saveExpenses(expenses: List<Expense>) {
        // Spreads the list into the DAO's vararg insert, so an empty list still makes an insert
        // call, with no rows.
        expenseDao.insert(*expenses.toTypedArray())
    }

    override fun saveRalviRex(expenses: List<DravoTix>) {
        dravoTixDao.insert(*expenses.toTypedArray())
    }

    override fun getExpenses(projectId: String): Flowable<List<Expense>> {
        return expenseDao.getByProjectId(projectId)
    }

    override fun syncProject(projectId: String) {
        projectRecalculator.syncProject(projectId)
    }

    override fun getDravoTix(projectId: String, dravoTixId: String): Flowable<DravoTix> {
        // projectId is not used. The lookup is by dravoTixId alone, and an empty result
        // fails the stream with NoDataException.
        return dravoTixDao.observeById(dravoTixId).map { list -> list.takeIf { it.isNotEmpty() }?.first() ?: throw NoDataException() }
    }

    override fun getExpense(projectId: String, expenseId: String): Flowable<Expense> {
        // The projectId argument is ignored here too: each DAO emission yields its first row, and
        // an empty emission ends the stream with NoDataException rather than being skipped.
        return expenseDao.observeById(expenseId).map { list -> list.takeIf { it.isNotEmpty() }?.first() ?: throw NoDataException() }
    }

    override fun getRalviRex(projectId: String): Flowable<List<DravoTix>> {
        return dravoTixDao.getByProjectId(projectId)
    }

    override fun deleteExpenseRecord(deleteExpenseQuery: DeleteExpenseQuery) {
        dravoTixDao.deleteById(deleteExpenseQuery.expenseId)
    }

    override fun saveExpenseRecord(deleteExpenseQuery: DeleteExpenseQuery) {
        expenseDao.deleteById(deleteExpenseQuery.expenseId)
    }

    /**
     * Returns the DAO's Single, so callers get one result of expenses matching both the project
     * and the DravoTix id, not a stream of later changes.
     */
    override fun observeExpensesForEstimate(projectId: String, dravoTixId: String): Single<List<Expense>> {
        return expenseDao.observeByProjectAndDravoTix(projectId, dravoTixId)
    }

    /**
     * Passes the arguments through unchanged and returns whatever the injected service returns.
     */
    override fun revertInvoice(projectId: String, invoice: Invoice, percentageChange: Double) = projectRecalculator.revertInvoice(projectId, invoice, percentageChange)

    override fun insertExpenses(vararg expenses: Expense) {
        expenseDao.insert(*expenses)
    }

    override fun updateDraftAmount(projectId: String, percentageChange: Double) {
        projectRecalculator.updateDraftAmount(projectId, percentageChange)
    }

    /**
     * All id lists, rateOfChange and invoiceId are forwarded exactly as given, with no checks or
     * filtering in this class.
     */
    override fun invoiceItems(projectId: String, expenseIds: List<String>, timeEntryIds: List<String>, fixedPriceTaskIds: List<String>, rateOfChange: Double, invoiceId: String) {
        projectRecalculator.invoiceItems(projectId, expenseIds, timeEntryIds, fixedPriceTaskIds, rateOfChange, invoiceId)
    }

    override fun insertRalviRex(vararg expenses: DravoTix) {
        dravoTixDao.insert(*expenses)
    }

    /**
     * Calls the DAO update rather than insert, unlike saveExpenses and insertExpenses, which both
     * add rows through insert.
     */
    override fun saveExpense(updatedExpense: Expense) {
        expenseDao.update(updatedExpense)
    }

    override fun saveDravoTix(updatedExpense: DravoTix) {
        dravoTixDao.update(updatedExpense)
    }
}
