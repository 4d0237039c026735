/*
 * Builds a live DravoTixDetails stream from four sources: the DravoTix itself, its child expenses,
 * the project's invoices and the current user's permissions. Each source is subscribed on the io
 * scheduler and joined with combineLatest. Nothing is emitted until every source has emitted at
 * least once. After that, each emission from any source rebuilds the result with the latest values
 * of the others. combineDetails attaches to each invoice-linked expense its matching invoice and
 * copies in the two permission flags.
 */
package app.projectdetails

import app.expense3.DravoTixDetails
import app.projects.InvoiceDataSource
import app.projects.repo.ExpenseRepository
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import permissions.Permission
import permissions.UserPermissions
import io.reactivex.Flowable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class DravoTixDetailsUseCase(
    private val getChildrenForDravoTixUseCase: GetExpensesUseCase,
    private val userRepository: UserRepository,
    private val repository: ExpenseRepository,
    private val invoicesRepository: InvoiceDataSource
) {

    /**
     * Destructured by position in getDravoTixDetails, so swapping the two fields silently
     * swaps project and expense ids.
     */
    data class Parameters(val projectId: String, val dravoTixId: String)

    /**
     * Returns (modify expenses, create invoice). combineDetails reads first as the modify flag and
     * second as the invoice flag, so swapping them would swap the permissions.
     */
    private fun toPermissions(permissions: UserPermissions): Pair<Boolean, Boolean> {
        val canModifyExpenses = permissions.has(Permission.EXPENSE_MODIFY)
        val canAddExpenseToNewInvoice = permissions.has(Permission.INVOICE_CREATE)
        return canModifyExpenses to canAddExpenseToNewInvoice
    }

    private fun combineDetails(
        parent: DravoTix,
        children: List<Expense>,
        invoices: List<Invoice>,
        permissions: Pair<Boolean, Boolean>
    ): DravoTixDetails {
        // An expense flagged as linked whose invoiceId matches no invoice in the list gets no
        // entry. If several invoices share an id, the first one in the list wins.
        val invoiceMap = HashMap<String, Invoice>() // Keyed by expense id
        children.forEach { expense ->
            if (expense.isLinkedToInvoice) {
                // This is a linear scan for each linked expense, so the cost grows with the number
                // of children times the number of invoices.
                val linkedInvoice = invoices.firstOrNull { invoice -> invoice.invoiceId == expense.invoiceId }
                linkedInvoice?.let {
                    invoiceMap[expense.expenseId] = it
                }
            }
        }
        return DravoTixDetails(
            dravoTix = parent,
            trackedExpenses = children,
            expenseInvoices = invoiceMap,
            hasModifyPermission = permissions.first,
            hasInvoicePermission = permissions.second
        )
    }

    fun getDravoTixDetails(parameters: Parameters): Flowable<DravoTixDetails> {
        val (projectId, dravoTixId) = parameters
        val permissions = userRepository.getCurrentUserSettings().map(this::toPermissions).subscribeOn(Schedulers.io())
        val details = repository.observeDravoTix(projectId, dravoTixId).subscribeOn(Schedulers.io())
        val children = getChildrenForDravoTixUseCase.execute(
            GetExpensesUseCase.Parameters(projectId, dravoTixId)
        ).subscribeOn(Schedulers.io())
        val invoices = invoicesRepository.observeInvoices(projectId).subscribeOn(Schedulers.io())

        // The order of the sources must match the parameter order of combineDetails: parent,
        // children, invoices, permissions.
        return Flowable.combineLatest(
            details, children, invoices, permissions, Function4(this::combineDetails)
        )
    }
}
