/*
 * Merges a project's expense stream and invoice stream, each subscribed on the IO scheduler, into
 * one Flowable of holder values. Each time either source emits, the latest lists are regrouped.
 * The expenses are split into chargeable and non-chargeable lists, and each expense is mapped by
 * its id to its linked invoice.
 */
package app.projectdetails

import app.projects.InvoiceDataSource
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import expense.charge.isChargeableExpense
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Loads a list of expenses for the given Project.
 *
 * Guaranteed not to return null fields.
 */
class ExpenseListLoader(private val expensesRepository: ExpenseRepository,private val invoicesRepository: InvoiceDataSource) {

    fun loadExpensesWithInvoices(projectId: String): Flowable<ExpenseListHolderWithInvoices> {
        val invoicesRetrieved = invoicesRepository.observeInvoices(projectId).subscribeOn(Schedulers.io())
        val expensesRetrieved = expensesRepository.observeExpenses(projectId).subscribeOn(Schedulers.io())

        // combineLatest emits nothing until both sources have emitted at least once. An error from
        // either source ends the combined stream.
        return Flowable.combineLatest(
                expensesRetrieved,
                invoicesRetrieved,
                BiFunction<List<Expense>,List<Invoice>,ExpenseListHolderWithInvoices> { exp, inv ->
                    return@BiFunction buildExpenseListHolder(exp, inv)
                }

        )
    }

    private fun buildExpenseListHolder(expenseList: List<Expense>, invoiceList: List<Invoice>): ExpenseListHolderWithInvoices {
        var invoices = HashMap<String, Invoice>()
        expenseList.forEach { expense ->
            if (expense.isLinkedToInvoice) {
                // Only the first invoice with a matching id is used. An expense whose invoice is
                // not in the list gets no map entry rather than a null.
                val linkedInvoice: Invoice? = invoiceList.firstOrNull { it.invoiceId == expense.invoiceId }

                if (linkedInvoice != null) {
                    invoices.put(expense.expenseId, linkedInvoice)
                }
            }
        }

        // partition keeps the source order in both lists, and every expense lands in exactly one
        // of them.
        val (chargeableExpenses, nonChargeableExpenses) = expenseList.partition { it.isChargeableExpense() }

        return ExpenseListHolderWithInvoices(chargeableExpenses, nonChargeableExpenses, invoices)
    }

    /**
     * Holds the chargeable and non-chargeable expenses, and the linked invoices keyed by expense id.
     */
    data class ExpenseListHolderWithInvoices(val chargeable: List<Expense>, val nonChargeable: List<Expense>, val invoices: Map<String, Invoice>) {
        fun hasNoExpenses(): Boolean {
            return chargeable.isEmpty() && nonChargeable.isEmpty()
        }
    }
}
